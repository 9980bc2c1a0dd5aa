/*
 * Shows letters carrying one tag in a two-column staggered grid, filtered by a mode passed as a
 * fragment argument. load sends a page request through restClient with a
 * CallbackFactory.LettersCallBack for this mode; the result arrives later on the event bus as
 * ApiEvent.LetterObjects in displayLetters, which appends it. Startup and pull-to-refresh reset
 * currentPage and ask for page 1, while infinite scroll asks for the next page; isLoading, read
 * inverted by isDataLoading, gates those scroll requests.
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

/**
 * Feed with letters in a grid view
 */
@EFragment(R.layout.feed_fragment)
public class LetterTagFragment extends BaseFragment implements DataLoadingSubject {
    private final String TAG = LetterTagFragment.class.getSimpleName();

    /**
     * Column count of the vertical staggered grid.
     */
    private static final int LETTER_COLUMNS = 2;

    private List<Letter> objects;

    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    @FragmentArg
    String letterTag;

    /**
     * Key name for the mode argument.
     */
    public static final String MODE_EXTRA = "mode";
    @FragmentArg
    Constants.Mode mode;

    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById
    RecyclerView mRecyclerView;

    /**
     * isDataLoading returns the inverse of this flag. load sets it false while a request is out.
     * displayLetters sets it true for a non-empty page in this fragment's mode, and false for an
     * empty one.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(true);
    /**
     * Last page requested; callers pre-increment it, so a reset to 0 makes the next request page
     * 1.
     */
    private int currentPage = 0;

    @AfterViews
    void init() {
        layoutManager = new StaggeredGridLayoutManager(LETTER_COLUMNS, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        objects = new ArrayList<>();
        // The adapter shares the objects list, so changing the list and then notifying the adapter
        // is how the grid updates.
        adapter = LetterGridAdapter.builder()
                .mContext(getActivity())
                .objects(objects)
                .mode(mode)
                .build();
        mRecyclerView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.palette_color_one, R.color.palette_color_two);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The size is taken before clearing so the removal notice covers the old items,
                // e.g. 12 letters gives positions 0 to 11.
                int size = objects.size();
                objects.clear();
                adapter.notifyItemRangeRemoved(0, size);

                currentPage = 0;
                load(mode, ++currentPage);
            }
        });

        mRecyclerView.addOnScrollListener(new InfiniteScrollListener(layoutManager, this) {
            @Override
            public void onLoadMore() {
                load(mode, ++currentPage);
            }
        });

        // The first load at startup is page 1.
        currentPage = 0;
        load(mode, ++currentPage);
    }

    /**
     * Loads letters for the given mode using the given page number
     *
     * @param mode Type of letters
     * @param page Which page to start loading from
     */
    private void load(Constants.Mode mode, int page) {
        // Page 1 always starts from an empty list; the removal is announced with the size before
        // clearing.
        if (page == 1) {
            adapter.notifyItemRangeRemoved(0, objects.size());
            objects.clear();
        }
        // False while the request is out, so isDataLoading reports loading and the scroll listener
        // asks for no further page.
        isLoading.set(false);
        swipeRefreshLayout.setRefreshing(true);

        // Only stops the refresh spinner when the request completes; the letters come through
        // displayLetters. It does nothing when swipeRefreshLayout is null.
        SimpleCallback callback = new SimpleCallback() {
            @Override
            public void call() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        };
        restClient.lettersWithTagOrderRecent(letterTag, page, new CallbackFactory.LettersCallBack(mode, callback));
    }

    @Override
    public boolean isDataLoading() {
        // Inverted: isLoading true means not loading, which lets the scroll listener ask for more.
        return !isLoading.get();
    }

    /**
     * An event for another mode is ignored; an empty page adds nothing and sets isLoading to false.
     */
    @Subscribe
    public void displayLetters(ApiEvent.LetterObjects request) {
        // New items are inserted after the existing ones, e.g. 10 shown and 6 received notifies
        // positions 10 to 15.
        if (mode == request.mode && !request.objects.isEmpty()) {
            int size = objects.size();
            objects.addAll(request.objects);
            adapter.notifyItemRangeInserted(size, request.objects.size());
            isLoading.set(true);
        } else if (mode == request.mode) {
            isLoading.set(false);
        }
    }
}
