/*
 * Shows one feed category's letters, stamps or users in a RecyclerView, as a grid or a list. init
 * finds the category in the local store, or fetches page 1 from the REST client and saves it. Then
 * setupFeed builds an adapter and layout manager for objectType and the grid flag, and wires
 * infinite scroll and swipe-to-refresh to loadObjects. loadObjects sends the page request for the
 * category's own object type. When an ApiEvent.FeedObjects event is received, the whole adapter is
 * redrawn, and toggleView rebuilds the same feed in the other layout.
 */
package com.velvara.velvara.fragment;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;

import com.crashlytics.android.Crashlytics;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.adapter.ObjectAdapters;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.util.DataLoadingSubject;
import com.velvara.velvara.util.FeedHelper;
import com.velvara.velvara.util.InfiniteScrollListener;
import com.velvara.velvara.util.SimpleCallback;
import com.velvara.velvara.util.SimpleLinkTagHandler;
import com.squareup.otto.Subscribe;

import io.realm.RealmObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

@EFragment(R.layout.feed_fragment)
public class FeedFragment extends BaseFragment implements DataLoadingSubject {
    private final static  String TAG = "FeedFragment";
    public final static String FEED_EXTRA = "feed";
    public final static String GRID = "grid";
    public final static int FEED_STAMP_COLUMNS = 3;
    private final static int FEED_LETTER_COLUMNS = 2;
    private final static int FEED_USER_COLUMNS = 3;
    @FragmentArg
    String feedId;
    @FragmentArg
    String objectType;
    /**
     * Starts in grid mode unless the fragment argument says otherwise; toggleView changes it
     * later.
     */
    @FragmentArg
    boolean grid = true;
    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;
    FeedCategory feed;
    /**
     * Set as a side effect of determineObjectTypeAdapter, which setupFeed must call before handing
     * this to the RecyclerView.
     */
    RecyclerView.LayoutManager layoutManager;

    RecyclerView.Adapter adapter;
    /**
     * Kept so setupFeed can remove the previous listener before adding a new one; without that,
     * each rebuild would stack another scroll listener.
     */
    InfiniteScrollListener scrollListener;

    @AfterViews
    void init() {
        final FeedHelper helper = VelvaraApplication.getInstance().feedHelper();

        feed = helper.getWithId(FeedCategory.class, feedId);

        // A stored category may no longer be valid in Realm, so isValid guards against using it
        // and falls back to fetching.
        if (feed != null && RealmObject.isValid(feed)) {
            setupFeed();
        } else {
            if(swipeRefreshLayout !=null){
                swipeRefreshLayout.setRefreshing(true);
            }
            VelvaraApplication.getInstance().getRestClient().getFeedCategoryR(feedId, 1, new RetrofitCallback<FeedCategory>() {
                @Override
                public void success(FeedCategory feed, Response response) {
                    if(swipeRefreshLayout !=null){
                    swipeRefreshLayout.setRefreshing(false);}
                    // The assignment stores the fetched category in the field, which the parameter
                    // name shadows, before it is saved and used by setupFeed.
                    helper.saveToRealm(FeedFragment.this.feed = feed, FeedCategory.class);
                    setupFeed();
                }
            });
        }
    }

    public void toggleView(boolean grid) {
        // The same mode means the current adapter and layout already fit, so nothing is rebuilt.
        if(this.grid == grid){
            return;
        }
        this.grid = grid;

        setupFeed();
    }

    private void setupFeed() {
        // The fetch in init may complete after the fragment is detached, when getActivity would be
        // null.
        if (!isAdded()) {
            return;
        }

        // Must run before setLayoutManager below, because it also replaces layoutManager.
        adapter = determineObjectTypeAdapter(getActivity(), grid);

        final FeedFragment fragment = this;
        final SimpleCallback callback = () -> {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
        if (scrollListener != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
        }
        // Each further page number comes from the feed itself, through getPage, not from a counter
        // here.
        mRecyclerView.addOnScrollListener(scrollListener = new InfiniteScrollListener(layoutManager, this) {
            @Override
            public void onLoadMore() {
                FeedFragment.this.loadObjects(feed.getObjectType(), feed, feed.getPage(), callback);
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.palette_color_one, R.color.palette_color_two);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A refresh always requests page 1, whatever pages were loaded by scrolling.
            fragment.mRecyclerView.getAdapter().notifyDataSetChanged();
            fragment.loadObjects(fragment.feed.getObjectType(), fragment.feed, 1, callback);
        });
        // Fewer than two items counts as empty, so the first page is requested right away with the
        // spinner shown.
        if (adapter.getItemCount() < 2) {
            swipeRefreshLayout.setRefreshing(true);
            loadObjects(feed.getObjectType(), feed, 1, callback);
        }
    }

    private RecyclerView.Adapter determineObjectTypeAdapter(Activity activity, boolean grid) {
        // Action bar errors, such as a null bar or an activity that is not an AppCompatActivity,
        // are logged and ignored so the feed still builds.
        try {
            AppCompatActivity mActivity = (AppCompatActivity) getActivity();
            mActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            mActivity.getSupportActionBar().setTitle(feed.getName());
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
        if (grid) {
            switch (objectType) {
                case "letters":
                    layoutManager = new StaggeredGridLayoutManager(FEED_LETTER_COLUMNS, StaggeredGridLayoutManager.VERTICAL);
                    return ObjectAdapters.LetterGrid.builder().mContext(activity).feed(feed).build();
                case "stamps":
                    layoutManager = new GridLayoutManager(activity, FEED_STAMP_COLUMNS);
                    ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return ((ObjectAdapters.StampGrid) adapter).getItemColumnSpan(position);
                        }
                    });
                    return ObjectAdapters.StampGrid.builder().mContext(activity).feed(feed).build();
                case "users":
                    layoutManager = new StaggeredGridLayoutManager(FEED_USER_COLUMNS, StaggeredGridLayoutManager.VERTICAL);
                    return ObjectAdapters.UserGrid.builder().mContext(activity).feed(feed).build();
            }
        } else {
            // List mode uses one linear layout for every object type.
            layoutManager = new LinearLayoutManager(getActivity());
            switch (objectType) {
                case "letters":
                    return ObjectAdapters.LetterList.builder().mContext(activity).feed(feed).build();
                case "stamps":
                    return ObjectAdapters.StampList.builder().mContext(activity).inflater(LayoutInflater.from(activity)).tagHandler(new SimpleLinkTagHandler((BaseActivity) activity)).feed(feed).build();
                case "users":
                    return ObjectAdapters.UserList.builder().mContext(activity).feed(feed).build();

            }
        }
        // Reached for an unrecognized objectType; in grid mode layoutManager is then left as it
        // was.
        return null;
    }

    /**
     * Letters and users are fetched by category id and page; stamps use a separate client with a
     * URI built from the category's objects URI and the page. Other types send no request.
     */
    void loadObjects(String objectType, FeedCategory feedCategory, int page, SimpleCallback callback) {
        switch (objectType) {
            case "letters":
                VelvaraApplication.getInstance().getRestClient().getFeedCategoryR(feedCategory.get_id(), page, new CallbackFactory.FeedLettersCallBack(feedCategory, page, callback));
                break;
            case "stamps":
                String feedCategoryUri = Stamp.getParamString(feedCategory.getObjectsUri(), page);
                VelvaraApplication.getInstance().getStampRestClient().getFeedStamps(feedCategoryUri, new CallbackFactory.FeedStampsCallBack(feedCategory, page, callback));
                break;
            case "users":
                VelvaraApplication.getInstance().getRestClient().getFeedCategoryR(feedCategory.get_id(), page, new CallbackFactory.FeedUsersCallBack(feedCategory, page, callback));
                break;
            default:
        }
    }

    @Subscribe
    public void feedLettersSubscriber(ApiEvent.FeedObjects event) {
        // Any FeedObjects event redraws the whole adapter; nothing happens before setupFeed has
        // built one.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isDataLoading() {
        // True only when a feed is present and its own isLoading reports false; a null feed gives
        // false.
        return feed != null && (!feed.isLoading());
    }
}
