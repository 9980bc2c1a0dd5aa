/*
 * Instantiable subclass of ExploreTileFragment that supplies its view and runs its view setup.
 * onCreate registers the fragment on its own view-change notifier, and onCreateView inflates
 * explore_tile_fragment when the base class returns no view. onViewCreated fires that notifier,
 * which calls onViewChanged to look up the RecyclerView and then run initialize(). Because this
 * chain runs on every onViewCreated, each recreated view gets a fresh adapter, and onDestroyView
 * drops the old view references.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.velvara.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Concrete class to instantiate. It inflates explore_tile_fragment and binds the list for
 * ExploreTileFragment; there are no arguments or saved state.
 */
public final class ExploreTileFragment_ extends ExploreTileFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExploreTileFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration done in init_ land on it
        // rather than on whatever notifier is current. The previous notifier is put back
        // afterwards, so an enclosing setup keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made outside the
        // view's life find nothing.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.explore_tile_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Nulling the list lets the destroyed view hierarchy be collected while the fragment
        // object itself lives on.
        mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView);
        initialize();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ExploreTileFragment> {

        @Override
        public ExploreTileFragment build() {
            ExploreTileFragment_ fragment_ = new ExploreTileFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
