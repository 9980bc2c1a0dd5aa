/*
 * Shows stamps found by a search query in a three-column grid, one page at a time. A
 * SearchEvent.Query from the bus sets the query, empties the adapter and fetches page 1. Later
 * pages come from the InfiniteScrollListener's onLoadMore. The fields query, currentPage and ended
 * are shared by the bus handler, the scroll callback and the main-thread task that adds each page.
 * isDataLoading exposes ended to the scroll listener.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvara.velvara.R;
import com.velvara.velvara.activity.SearchActivity;
import com.velvara.velvara.adapter.StampSearchAdapter;
import com.velvara.velvara.event.SearchEvent;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.util.DataLoadingSubject;
import com.velvara.velvara.util.InfiniteScrollListener;
import com.velvara.velvara.util.SearchCallable;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged grid of stamps matching a search query.
 */
public class StampSearchFragment extends BaseFragment implements DataLoadingSubject {
    private final String TAG = StampSearchFragment.class.getSimpleName();

    /**
     * Number of grid columns, so each row holds three stamps.
     */
    private static final int SPAN_COUNT = 3;

    private String query;

    private StampSearchAdapter adapter;

    @BindView(R.id.list)
    RecyclerView list;

    private int currentPage;
    private boolean ended;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);

        ButterKnife.bind(this, view);

        init();

        return view;
    }

    void init() {
        List<Stamp> objects = new ArrayList<>();
        // The adapter starts from an empty list and is filled only through addAll after a search.
        adapter = new StampSearchAdapter.Builder()
                .context(getActivity())
                .objects(objects)
                .build();
        list.setAdapter(adapter);

        GridLayoutManager manager = new GridLayoutManager(getContext(), SPAN_COUNT);
        list.setLayoutManager(manager);
        // The fragment itself is passed as the DataLoadingSubject, so the listener can read
        // isDataLoading, which is true while ended is false.
        list.addOnScrollListener(new InfiniteScrollListener(manager, this) {
            @Override
            public void onLoadMore() {
                search();
            }
        });
    }

    @Subscribe
    public void subscribeStamps(SearchEvent.Query event) {
        // clear must run first, so the request uses the new query and starts again at page 1.
        clear(event.query);
        search();
    }

    private void clear(String query) {
        this.query = query;
        adapter.clearAdapter();
        // With currentPage at 0, the next search sends page 1 after ++currentPage, and each later
        // scroll load sends 2, 3 and so on.
        currentPage = 0;
        ended = false;
    }

    /**
     * The page is fetched on SearchActivity.executor and added on the main thread. ended stays false
     * until then, so no further page is asked for, and a page for an older query is dropped.
     * currentPage is incremented before the request is built, so a failure still advances it.
     * Exceptions are only printed.
     */
    private void search() {
        synchronized (this) {
            // The query is captured now and compared again when the result arrives. A page whose
            // query has since been replaced by a newer search is not added.
            final String asked = query;
            final SearchCallable.Stamp callable = SearchCallable.Stamp.builder()
                    .query(asked)
                    .page(++currentPage)
                    .build();
            ended = false;
            SearchActivity.executor.execute(() -> {
                try {
                    List<Stamp> stamps = callable.call();
                    // The page is added inside list.post, so the adapter is only changed on the
                    // main thread.
                    list.post(() -> {
                        if (asked.equals(query)) {
                            // ended takes whatever addAll returns, and that value decides what
                            // isDataLoading reports afterwards.
                            ended = adapter.addAll(stamps);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public boolean isDataLoading() {
        return !ended;
    }
}
