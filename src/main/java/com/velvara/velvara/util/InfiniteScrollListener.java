/*
 * Scroll listener that asks a subclass to load more items once a downward scroll brings the list
 * within VISIBLE_THRESHOLD items of its end. A DataLoadingSubject gates it, so no new load starts
 * while one is already in progress.
 */
package com.velvara.velvara.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView.LayoutManager layoutManager;
    private final DataLoadingSubject dataLoading;

    private static final int VISIBLE_THRESHOLD = 3;

    public InfiniteScrollListener(RecyclerView.LayoutManager layoutManager,
                                  DataLoadingSubject dataLoading) {
        this.layoutManager = layoutManager;
        this.dataLoading = dataLoading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // only interested on down-scrolling to load more
        if (dy < 0 || dataLoading.isDataLoading()) {
            return;
        }
        
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisible = -1;
        
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager)
                                            .findFirstCompletelyVisibleItemPositions(into);
            // Only the first span's first fully visible position is used as the list position.
            firstVisible = firstVisibleItemPositions[0];
        } else if (layoutManager instanceof GridLayoutManager) {
            firstVisible = ((GridLayoutManager) layoutManager)
                    .findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisible = ((LinearLayoutManager) layoutManager)
                    .findFirstCompletelyVisibleItemPosition();
        }

        if (dataLoading.isDataLoading()) {
            return;
        }

        // Example: with 50 items, 10 attached children and first fully visible item 37, 50 - 10 =
        // 40 and 37 + 3 = 40, so onLoadMore runs. With any other layout manager firstVisible stays
        // -1, so loading fires only when at most 2 items are not attached as children.
        if ((totalItemCount - visibleItemCount) <= (firstVisible + VISIBLE_THRESHOLD)) {
            // end has been reached
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
