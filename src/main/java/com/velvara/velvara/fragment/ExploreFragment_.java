/*
 * Subclass of ExploreFragment that reads feedType from its arguments, inflates
 * explore_feed_fragment when the parent supplies no view, binds the RecyclerView and
 * SwipeRefreshLayout, then calls initialize(). Arguments are read during onCreate, before the
 * parent's onCreate runs. View binding waits until onViewCreated fires the fragment's notifier.
 * onDestroyView clears the view references, so a recreated view is bound again.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
 * Subclass of ExploreFragment that binds its list views and reads feedType from the fragment
 * arguments. Create it through builder().feedType(...).
 */
public final class ExploreFragment_
    extends ExploreFragment
    implements HasViews, OnViewChangedListener
{

    public final static String FEED_TYPE_ARG = "feedType";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this fragment's own only while init_ registers it
        // and the parent's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when it returns one. Otherwise the explore_feed_fragment
        // layout is inflated, and it is kept for later lookups.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.explore_feed_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mRecyclerView = null;
        swipeRefreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading the arguments here, ahead of super.onCreate, makes feedType available to the
        // parent's onCreate and to everything after it.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExploreFragment_.FragmentBuilder_ builder() {
        return new ExploreFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        // initialize() runs only after both views are bound, and it runs again each time the view
        // is recreated.
        initialize();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Without the key, feedType keeps its default of -1.
            if (args_.containsKey(FEED_TYPE_ARG)) {
                feedType = args_.getInt(FEED_TYPE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ExploreFragment_.FragmentBuilder_, ExploreFragment>
    {


        @Override
        public ExploreFragment build() {
            ExploreFragment_ fragment_ = new ExploreFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * For example, builder().feedType(2).build() stores 2 under "feedType" in the arguments,
         * and injectFragmentArguments_ copies it back into feedType during onCreate.
         */
        public ExploreFragment_.FragmentBuilder_ feedType(int feedType) {
            args.putInt(FEED_TYPE_ARG, feedType);
            return this;
        }

    }

}
