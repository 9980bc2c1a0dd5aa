/*
 * Lists one mode's letters (received, sent, private or drafts) in a two-column staggered grid with
 * swipe-to-refresh and infinite scroll. load requests a page from the endpoint for the mode and
 * drives the spinner. Letters arrive later as ApiEvent.LetterObjects events, which displayLetters
 * appends to the objects list the adapter was built on. currentPage and isLoading are shared by
 * the refresh, scroll and event paths.
 */
package com.velvara.velvara.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.velvara.velvara.R;
import com.velvara.velvara.adapter.LetterGridAdapter;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.Constants;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.util.DataLoadingSubject;
import com.velvara.velvara.util.InfiniteScrollListener;
import com.velvara.velvara.util.SimpleCallback;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.feed_fragment)
public class LetterCenterFragment extends BaseFragment implements DataLoadingSubject {
    public static final String MODE_EXTRA = "mode";

    private static final int LETTER_COLUMNS = 2;

    @FragmentArg
    Constants.Mode mode;

    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;

    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    private final String TAG = LetterCenterFragment.class.getSimpleName();

    /**
     * The same list instance the adapter reads, so every change here must be followed by a
     * matching notify call.
     */
    private List<Letter> objects;

    // false while a page is being requested or when no more letters arrive; true when more may be loaded
    private AtomicBoolean isLoading = new AtomicBoolean(true);

    /**
     * Last page requested; set to 1 on first load and on refresh, and incremented before each
     * load-more request.
     */
    private int currentPage = 0;

    @AfterViews
    void init() {
        layoutManager = new StaggeredGridLayoutManager(LETTER_COLUMNS, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        objects = new ArrayList<>();
        adapter = LetterGridAdapter.builder().mContext(getActivity()).objects(objects).mode(mode).jobManager(jobManager).allowDeleting(true).build();
        mRecyclerView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(
                R.color.palette_color_one,
                R.color.palette_color_two
        );
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The size is read before clear so the removal notice covers the rows that were
                // shown.
                int size = objects.size();
                objects.clear();
                adapter.notifyItemRangeRemoved(0, size);

                load(mode, currentPage = 1);
            }
        });

        mRecyclerView.addOnScrollListener(new InfiniteScrollListener(layoutManager, this) {
            @Override
            public void onLoadMore() {
                load(mode, ++currentPage);
            }
        });

        load(mode, currentPage = 1);
    }

    private void load(Constants.Mode mode, int page) {
        // Page 1 starts a fresh list, so its letters are not appended after stale ones.
        if(page == 1){
            adapter.notifyItemRangeRemoved(0, objects.size());
            objects.clear();
        }

        // Marks a request in flight; isDataLoading returns true until displayLetters gets a
        // non-empty page for this mode.
        isLoading.set(false);

        swipeRefreshLayout.setRefreshing(true);

        // Only stops the spinner; letters reach the list through displayLetters.
        SimpleCallback callback = new SimpleCallback() {
            @Override
            public void call() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        };

        // Each mode has its own endpoint but shares LettersCallBack, which is given the mode.
        switch (mode) {
            case Received:
                restClient.receivedLettersR(page, new CallbackFactory.LettersCallBack(mode, callback));
                break;

            case Sent:
                restClient.sentLettersR(page, new CallbackFactory.LettersCallBack(mode, callback));
                break;

            case Private:
                restClient.privateLettersR(page, new CallbackFactory.LettersCallBack(mode, callback));
                break;

            case Drafts:
                restClient.draftsR(page, new CallbackFactory.LettersCallBack(mode, callback));
                break;
        }
    }

    @Override
    public boolean isDataLoading() {
        // Inverts the flag, so it is true from the start of a request until a non-empty page
        // arrives.
        return !isLoading.get();
    }

    @Subscribe
    public void displayLetters(final ApiEvent.LetterObjects event) {
        // Events for other modes are ignored; empty pages end paging. New letters are appended: 20 shown
        // plus 10 new gives an insert at positions 20 to 29.
        if (mode == event.mode && !event.objects.isEmpty()) {
            final int size = objects.size();
            objects.addAll(event.objects);
            adapter.notifyItemRangeInserted(size, event.objects.size());

            // Only a non-empty page for this mode allows more pages to be loaded again.
            isLoading.set(true);
        } else if (mode == event.mode) {
            // no new letters for this mode, stop loading more
            isLoading.set(false);
        }
    }
}
