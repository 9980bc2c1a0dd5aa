/*
 * Shows a vertically scrolling feed whose kind comes from the feedType argument. It loads further
 * pages as the user scrolls and reloads from the first page on pull-to-refresh. Setup runs once
 * the views are bound and is skipped when no feed type was given. Both loading paths pass a
 * callback that stops the refresh spinner. When the view is destroyed, the adapter is taken off
 * the event bus and the view bindings are released, so the next view starts with a new adapter.
 */
package com.velvara.velvara.fragment;

import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvara.velvara.R;
import com.velvara.velvara.activity.ExploreOptionsActivity;
import com.velvara.velvara.adapter.ExploreFeedAdapter;
import com.velvara.velvara.util.InfiniteScrollListener;
import com.velvara.velvara.util.SimpleCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.explore_feed_fragment)
public class ExploreFragment extends BaseFragment {

    private final String TAG = ExploreFragment.class.getSimpleName();
    /**
     * Page of the latest request. Load-more raises it and refresh sets it back to 1.
     */
    private int currentPage = 1;
    /** The older main screen's Explore filters, kept for it across ExploreOptionsActivity. */
    private ArrayList<ExploreOptionsActivity.Filter> filters;

    public List<ExploreOptionsActivity.Filter> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<ExploreOptionsActivity.Filter> filters) {
        this.filters = filters;
    }
    private ExploreFeedAdapter exploreAdapter;
    private LinearLayoutManager layoutManager;
    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * -1 means no argument was supplied, and then initialize does nothing.
     */
    @FragmentArg
    int feedType = -1;
    private Unbinder unbinder;
    /**
     * The null check lets a load complete without error when the refresh layout is not there.
     */
    private final SimpleCallback callback = new SimpleCallback() {
        @Override
        public void call() {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    @AfterViews
    void initialize() {
        if (feedType == -1) {
            return;
        }
        setupAdapterAndRecycler();
        loadSwipeRefreshView();
        // Bound at most once per view. resetAdapter clears unbinder so the next view is bound
        // again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, getView());
        }
    }

    private void setupAdapterAndRecycler() {
        exploreAdapter = new ExploreFeedAdapter(getActivity(), feedType);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(exploreAdapter);
        mRecyclerView.addOnScrollListener(new InfiniteScrollListener(layoutManager, exploreAdapter) {
            @Override
            public void onLoadMore() {
                Snackbar.make(mRecyclerView, R.string.loading, Snackbar.LENGTH_SHORT).show();
                // Pre-increment: starting from 1, the first load-more asks for page 2 and the next
                // for page 3.
                exploreAdapter.loadFeedsWithoutObjects(feedType, ++currentPage, callback);
            }
        });
        if (exploreAdapter != null) {
            exploreAdapter.registerWithBus();
        }
    }

    private void loadSwipeRefreshView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.palette_color_one, R.color.palette_color_two);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The assignment resets currentPage and passes 1, so after a refresh the next
            // load-more asks for page 2.
            exploreAdapter.loadFeedsWithoutObjects(feedType, currentPage = 1, callback);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetAdapter();
    }

    private void resetAdapter() {
        if (exploreAdapter != null) {
            // Unregistering on each view teardown keeps the bus from holding the old adapter;
            // initialize registers a new one.
            exploreAdapter.unRegisterWithBus();
        }
        exploreAdapter = null;
        layoutManager = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Only requests a collection; the runtime may ignore it.
        System.gc();
    }

}
