/*
 * Scroll listener that asks the subscriber for another page when a downward scroll brings the list
 * near its end. The first request is sent as soon as it is constructed. Each later one is sent on
 * any downward scroll event that meets the threshold test, so a single approach to the end can
 * send several requests.
 */
package com.velvara.core.component.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import rx.Subscriber;

public class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Number of items past the first fully visible one that still count as near the end.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private final RecyclerView.LayoutManager layoutManager;

    private final Subscriber<? super Void> eventSubscriber;

    public InfiniteScrollListener(RecyclerView.LayoutManager layoutManager, Subscriber<? super Void> eventSubscriber) {
        this.layoutManager = layoutManager;
        this.eventSubscriber = eventSubscriber;
        // Sends the first request from the constructor, before any scroll happens.
        eventSubscriber.onNext(null); // load first page on init
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls are ignored. A zero dy still goes through the check below.
        if (dy < 0) return;
        final int visibleItemCount = recyclerView.getChildCount();
        final int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = -1;

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] into = new int[gridLayoutManager.getSpanCount()];
            gridLayoutManager.findFirstCompletelyVisibleItemPositions(into);
            // With several columns, only the first column's first fully visible position is used.
            firstVisibleItem = into[0];
        } else if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        }

        final int end = firstVisibleItem + VISIBLE_THRESHOLD;
        // With 20 items, 6 children attached and item 10 first fully visible, the end is 10+5=15
        // and 20-6=14 is at most 15, so a page is requested. If no supported manager matched, the
        // first visible item stays at -1 and the end is 4.
        final boolean loadMoreItems = (totalItemCount - visibleItemCount) <= end;

        if (loadMoreItems) {
            eventSubscriber.onNext(null);
        }
    }
}
