/*
 * Shows the current user's pending letter requests in a paged RecyclerView with pull-to-refresh
 * and infinite scrolling. init loads page 1, the scroll listener asks for the next page through
 * onLoadMore, and a refresh resets to page 1. A page-1 response clears the adapter before its
 * items are added. The dataLoading flag, exposed through isDataLoading, is set when a request
 * starts and cleared when a non-empty page arrives.
 */
package com.velvara.velvara.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.velvara.velvara.R;
import com.velvara.velvara.adapter.PendingRequestAdapter;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.LetterRequest;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.DataLoadingSubject;
import com.velvara.velvara.util.InfiniteScrollListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

@EActivity(R.layout.pending_request_activity)
public class PendingRequestActivity extends BaseActivity implements DataLoadingSubject {

    @ViewById
    TextView mNoRequests;

    @ViewById
    RecyclerView mRecyclerView;

    @ViewById
    SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewById
    Toolbar toolbar;

    private static final String TAG = "com.velvara.velvara.activity.PendingRequestActivity";

    private PendingRequestAdapter mAdapter;

    /**
     * Read once when the activity instance is created; every page request uses this user's id.
     */
    private User user = UserSession.getUser();

    /**
     * Number of the last page requested; pages start at 1.
     */
    private int currentPage = 0;

    private boolean dataLoading = false;

    @AfterViews
    void init() {
        setUpToolBar();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new PendingRequestAdapter.Builder()
                .context(this)
                .build();

        mRecyclerView.setAdapter(mAdapter);
        // onLoadMore increments the field before requesting, so after the first load the next call
        // asks for page 2.
        mRecyclerView.addOnScrollListener(new InfiniteScrollListener(mLayoutManager, this) {
            @Override
            public void onLoadMore() {
                loadPendingRequests(++currentPage);
            }
        });

        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .build());
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mSwipeRefreshLayout.setRefreshing(true);
                        // Resetting to 1 makes the response clear the adapter, and later scroll
                        // loads continue from page 2.
                        currentPage = 1;
                        loadPendingRequests(currentPage);
                    }
                }
        );

        //Load request for the first
        currentPage = 1;
        loadPendingRequests(currentPage);
    }

    /**
     * The parameter shadows the field, so the callback checks the page this request asked for, not
     * the field's current value.
     */
    private void loadPendingRequests(final int currentPage) {
        dataLoading = true;
        VelvaraApplication.getInstance().getRestClient().getLetterRequests(user.get_id(), currentPage, new RetrofitCallback<List<LetterRequest>>() {
            @Override
            public void success(List<LetterRequest> letterRequest, Response response) {
                // The adapter is cleared in the callback rather than when the refresh starts, so
                // old rows stay visible until page 1 arrives.
                if (currentPage == 1) {
                    mAdapter.clearAdapter();
                }
                mSwipeRefreshLayout.setRefreshing(false);

                // A null or empty page returns before dataLoading is cleared, so isDataLoading
                // keeps returning true after it.
                if (letterRequest == null || letterRequest.isEmpty()) {
                    return;
                }

                dataLoading = false;
                mAdapter.addAll(letterRequest);
            }
        });
    }

    /**
     * Entry point for deep links; the built intent carries no extras.
     */
    public static Intent intentForDeepLinkMethod(final Context context) {
        return PendingRequestActivity_.intent(context).get();
    }

    @Override
    public boolean isDataLoading() {
        return dataLoading;
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(R.string.pending_request_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
