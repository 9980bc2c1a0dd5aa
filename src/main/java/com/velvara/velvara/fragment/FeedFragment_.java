/*
 * Concrete FeedFragment that wires arguments, views and the bus handler around the base class.
 * builder() collects feedId, objectType and grid in a Bundle, and build() attaches it. onCreate
 * copies those values into fields before the base onCreate runs and registers for view changes.
 * After each onViewCreated, onViewChanged looks up the RecyclerView and SwipeRefreshLayout and
 * calls init(), so init() sees both views bound. The inflated layout is feed_fragment unless the
 * base onCreateView returns its own view.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.velvara.R;
import com.velvara.velvara.event.ApiEvent;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of FeedFragment that binds its list views, reads the feed id, object type and grid
 * flag from the arguments and subscribes the feed page handler.
 */
public final class FeedFragment_
    extends FeedFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder setters and injectFragmentArguments_, so a value put
     * under one key is read back from that same key.
     */
    public final static String FEED_ID_ARG = "feedId";
    public final static String OBJECT_TYPE_ARG = "objectType";
    public final static String GRID_ARG = "grid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs while this fragment's notifier is current, so its registration targets this
        // fragment. The previous notifier is restored after the base onCreate.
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
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.feed_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mRecyclerView = null;
        // Both bound views are dropped with the view, and onViewChanged binds them again for the
        // next one.
        swipeRefreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FeedFragment_.FragmentBuilder_ builder() {
        return new FeedFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Absent keys keep the field defaults; grid stays true unless the key is given.
            if (args_.containsKey(FEED_ID_ARG)) {
                feedId = args_.getString(FEED_ID_ARG);
            }
            if (args_.containsKey(OBJECT_TYPE_ARG)) {
                objectType = args_.getString(OBJECT_TYPE_ARG);
            }
            if (args_.containsKey(GRID_ARG)) {
                grid = args_.getBoolean(GRID_ARG);
            }
        }
    }

    @Subscribe
    @Override
    public void feedLettersSubscriber(ApiEvent.FeedObjects event) {
        super.feedLettersSubscriber(event);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FeedFragment_.FragmentBuilder_, FeedFragment>
    {


        @Override
        public FeedFragment build() {
            FeedFragment_ fragment_ = new FeedFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Example: builder().feedId("f").grid(false).build() leaves objectType out of the Bundle,
         * so that field keeps its default on creation.
         */
        public FeedFragment_.FragmentBuilder_ feedId(String feedId) {
            args.putString(FEED_ID_ARG, feedId);
            return this;
        }

        public FeedFragment_.FragmentBuilder_ objectType(String objectType) {
            args.putString(OBJECT_TYPE_ARG, objectType);
            return this;
        }

        public FeedFragment_.FragmentBuilder_ grid(boolean grid) {
            args.putBoolean(GRID_ARG, grid);
            return this;
        }

    }

}
