/*
 * Drives an explore screen as a vertical list of feed categories, where each row holds its own
 * horizontal list of letters, stamps, users or ads. Rows arrive through Otto bus events. The
 * cached-feed events fill the list for the matching feedType and fall back to a network request
 * when the cache is empty. FeedCategories events replace the list on page 1 and append on later
 * pages. feedAdapterMap, keyed by category id, is shared by the adapter and every FeedView, so a
 * row's sub-adapter survives rebinding and FeedObjects events can notify it. The subscriber
 * methods run only after registerWithBus, and unRegisterWithBus stops them.
 */
package com.velvara.velvara.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velvara.velvara.R;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.event.CachedEvent;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.object.UserPremium;
import com.velvara.velvara.util.DataLoadingSubject;
import com.velvara.velvara.util.InfiniteScrollListener;
import com.velvara.velvara.util.Route;
import com.velvara.velvara.util.SimpleCallback;
import com.velvara.velvara.util.Views;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExploreFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DataLoadingSubject {

    /**
     * Picks which cached event this adapter accepts and which category request it sends: 1 is feed
     * categories, 2 letter filters, 3 stamp filters and 4 user filters, matching the branches of
     * loadFeedsWithoutObjects.
     */
    private final int feedType;
    private final LayoutInflater inflater;
    private List<FeedCategory> feeds;
    /**
     * Starts true and is reported through isDataLoading. feedSubscriber sets it to false once a
     * page brings categories, and back to true when a page comes back empty.
     */
    private boolean dataLoading = true;
    private Activity context;
    /**
     * Maps a category id to the sub-adapter bound into that row. Every adapter stored here is cast
     * to DataLoadingSubject on the way in.
     */
    private final HashMap<String, DataLoadingSubject> feedAdapterMap = new HashMap<>();

    public ExploreFeedAdapter(Activity context, int feedType) {
        this.feedType = feedType;
        this.context = context;
        feeds = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.feed_category_cell, parent, false);
        // Every holder gets the same map and activity, so all rows share one cache of
        // sub-adapters.
        return new FeedView(feedAdapterMap, context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeed((FeedView) holder, position);
    }

    private void bindFeed(FeedView holder, int position) {
       holder.configureView(feeds.get(position));
    }

    @Override
    public int getItemCount() {
        return feeds == null ? 0 : feeds.size();
    }

    @Subscribe
    public void purchaseEvent(ApiEvent.Purchase purchase) {
        // Rebinds every row so that populatePurchase redraws each price label after a purchase.
        notifyDataSetChanged();
    }

    @Subscribe
    public void displayCachedMainFeeds(CachedEvent.CachedMainFeed mainFeed) {
        if (feedType == 1) {
            // The insert range runs from 0 over the whole list, which matches the list only when
            // it held nothing before this event. An empty cache instead requests page 1 of this
            // feedType with no callback.
            if (!mainFeed.results.isEmpty()) {
                feeds.addAll(mainFeed.results);
                notifyItemRangeInserted(0, feeds.size());
            } else {
                loadFeedsWithoutObjects(feedType, 1, null);
            }
        }
    }

    @Subscribe
    public void displayCachedFeedLetters(CachedEvent.CachedLettersFeed letters) {
        // Same handling as the main feed, for feedType 2.
        if (feedType == 2) {
            if (!letters.results.isEmpty()) {
                feeds.addAll(letters.results);
                notifyItemRangeInserted(0, feeds.size());
            } else {
                loadFeedsWithoutObjects(feedType, 1, null);
            }
        }
    }

    @Subscribe
    public void displayCachedFeedStamps(CachedEvent.CachedStampsFeed stamps) {
        // Same handling as the main feed, for feedType 3.
        if (feedType == 3) {
            if (!stamps.results.isEmpty()) {
                feeds.addAll(stamps.results);
                notifyItemRangeInserted(0, feeds.size());
            } else {
                loadFeedsWithoutObjects(feedType, 1, null);
            }
        }
    }

    @Subscribe
    public void displayCachedFeedUsers(CachedEvent.CachedUsersFeed users) {
        // Same handling as the main feed, for feedType 4.
        if (feedType == 4) {
            if (!users.results.isEmpty()) {
                feeds.addAll(users.results);
                notifyItemRangeInserted(0, feeds.size());
            } else {
                loadFeedsWithoutObjects(feedType, 1, null);
            }
        }
    }

    @Subscribe
    public void feedSubscriber(ApiEvent.FeedCategories categories) {
        // Events for another feedType are ignored. Page 1 clears the list first, so a refresh
        // replaces the rows, while later pages append. Example: with 10 rows, a page of 5 gives a
        // start of 10 and reports rows 10 to 14 as inserted.
        if (feedType == categories.type) {
            if (!categories.feeds.isEmpty()) {
                if (categories.page == 1) {
                    clearAdapter();
                }
                final int start = feeds.size();
                feeds.addAll(start, categories.feeds);
                notifyItemRangeInserted(start, categories.feeds.size());
                dataLoading = false;
            } else {
                dataLoading = true;
            }
        }
    }

    private void clearAdapter() {
        // Removal is reported before the clear so that the count still holds the old size. The
        // sub-adapter map is emptied too, so rebound rows create fresh sub-adapters.
        notifyItemRangeRemoved(0, feeds.size());
        feeds.clear();
        if (feedAdapterMap != null) {
            feedAdapterMap.clear();
        }
    }

    public void loadFeedsWithoutObjects(final int type, int page,
                                        final SimpleCallback callback) {
        // Any type outside 1 to 4 sends no request, and the callback is never invoked.
        switch (type) {
            case 1:
                VelvaraApplication.getInstance().getRestClient().
                        getFeedCategoriesR(page,
                                new CallbackFactory.FeedCategoryCallback(type, page, callback));
                break;
            case 2:
                VelvaraApplication.getInstance().getRestClient().
                        getLetterFiltersR(page,
                                new CallbackFactory.FeedCategoryCallback(type, page, callback));
                break;
            case 3:
                VelvaraApplication.getInstance().getRestClient().
                        getStampFiltersR(page,
                                new CallbackFactory.FeedCategoryCallback(type, page, callback));
                break;
            case 4:
                VelvaraApplication.getInstance().getRestClient().
                        getUserFiltersR(page,
                                new CallbackFactory.FeedCategoryCallback(type, page, callback));
                break;
        }
    }


    @Subscribe
    public void feedObjectsSubscriber(ApiEvent.FeedObjects objects) {
        // Maps the object type to the list whose size is passed on: 1 is letters, 2 stamps, 3
        // users and 4 ads. Other types are ignored.
        switch (objects.type) {
            case 1:
                refreshAdapter(objects.feed.get_id(), objects.feed.getLetters().size());
                break;
            case 2:
                refreshAdapter(objects.feed.get_id(), objects.feed.getStamps().size());
                break;
            case 3:
                refreshAdapter(objects.feed.get_id(), objects.feed.getUsers().size());
                break;
            case 4:
                refreshAdapter(objects.feed.get_id(), objects.feed.getAds().size());
                break;
        }
    }


    private void refreshAdapter(String id, int insertCount) {
        // Only categories whose row has been bound have a sub-adapter here, and events for any
        // other id are dropped. The range starts at the sub-adapter's current count, so with 8
        // items and an insertCount of 5 it reports positions 8 to 12.
        if (feedAdapterMap.containsKey(id)) {
            final RecyclerView.Adapter subAdapter = (RecyclerView.Adapter)
                    feedAdapterMap.get(id);
            subAdapter.notifyItemRangeInserted(subAdapter.getItemCount(), insertCount);
        }
    }

    public void registerWithBus() {
        VelvaraApplication.getInstance().getEventBus().register(this);
    }

    public void unRegisterWithBus() {
        VelvaraApplication.getInstance().getEventBus().unregister(this);
    }

    @Override
    public boolean isDataLoading() {
        return dataLoading;
    }


    static class FeedView extends RecyclerView.ViewHolder {

        final TextView nameField, captionField;
        public final LinearLayout category;
        public final RecyclerView listView;
        public final ProgressBar loading;
        final TextView price;
        public final ImageView imageView;
        public final Activity mContext;
        /**
         * This is the outer adapter's own map, so when clearAdapter empties it, every holder sees
         * the change.
         */
        final HashMap<String, DataLoadingSubject> adapterMap;
        final ShimmerFrameLayout premiumOverlay;

        FeedView(HashMap<String, DataLoadingSubject> adapterMap,
                        Activity context, final View view) {
            super(view);
            this.mContext = context;
            this.adapterMap = adapterMap;
            nameField = ButterKnife.findById(view, R.id.nameField);
            captionField = ButterKnife.findById(view, R.id.captionField);
            category = ButterKnife.findById(view, R.id.category);
            listView = ButterKnife.findById(view, R.id.listView);
            loading = ButterKnife.findById(view, R.id.loading);
            price = ButterKnife.findById(view, R.id.price);
            imageView = ButterKnife.findById(view, R.id.imageView);
            premiumOverlay = ButterKnife.findById(view, R.id.premiumOverlay);
            // Each shimmer cycle lasts 3000 ms.
            premiumOverlay.setDuration(3000);
            // Runs once per holder to set the background, the horizontal layout manager and the
            // overlay tap, which calls UserPremium.alertForPremium.
            configure();
        }

        private void configure() {
            itemView.setBackgroundColor(ContextCompat.getColor(mContext,
                    R.color.palette_color_bg_two));
            category.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            premiumOverlay.setOnClickListener(view -> UserPremium.alertForPremium(mContext));
            configureLayoutManager();
        }

        private void configureLayoutManager() {
            LinearLayoutManager lnLayoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.HORIZONTAL, false);
            listView.setLayoutManager(lnLayoutManager);
        }

        void configureView(final FeedCategory categoryItem) {
            // Called on every bind, so the texts, listeners, visibility and sub-adapter are all
            // set again for the new category.
            nameField.setText(categoryItem.getName());
            captionField.setText(!TextUtils.isEmpty(categoryItem.getShortCaption()) ?
                    categoryItem.getShortCaption() : categoryItem.getCaption());

            category.setOnClickListener(view -> loadFeed(categoryItem));

            if (adapterMap == null) return;

            RecyclerView.Adapter adapter;

            // Reuse the cached row adapter for this category, or create one for its object type
            switch (categoryItem.getObjectType()) {
                // A cached adapter is cast to the class for its case, so a category id must keep
                // the same object type. An object type not listed here leaves listView with the
                // adapter from its previous bind.
                case "letters":
                    Views.setVisible(category);
                    if (adapterMap.containsKey(categoryItem.get_id()))
                        adapter = (FeedLetterAdapter)
                                adapterMap.get(categoryItem.get_id());
                    else adapter = new FeedLetterAdapter(mContext, categoryItem);
                    listView.setAdapter(adapter);
                    // Stored back under the id, so the next bind of this category and any
                    // FeedObjects event find the same sub-adapter.
                    adapterMap.put(categoryItem.get_id(), (DataLoadingSubject) adapter);
                    break;
                case "stamps":
                    Views.setVisible(category);
                    if (adapterMap.containsKey(categoryItem.get_id()))
                        adapter = (FeedStampAdapter)
                                adapterMap.get(categoryItem.get_id());
                    else adapter = new FeedStampAdapter(mContext, categoryItem);
                    listView.setAdapter(adapter);
                    adapterMap.put(categoryItem.get_id(), (DataLoadingSubject) adapter);
                    break;
                case "users":
                    Views.setVisible(category);
                    if (adapterMap.containsKey(categoryItem.get_id()))
                        adapter = (FeedUserAdapter)
                                adapterMap.get(categoryItem.get_id());
                    else adapter = new FeedUserAdapter(mContext, categoryItem);
                    listView.setAdapter(adapter);
                    adapterMap.put(categoryItem.get_id(), (DataLoadingSubject) adapter);
                    break;
                case "ads":
                    // Ad rows hide the category header, so they have no tap that opens a full
                    // feed.
                    Views.setGone(category);
                    if (adapterMap.containsKey(categoryItem.get_id()))
                        adapter = (FeedAdAdapter)
                                adapterMap.get(categoryItem.get_id());
                    else adapter = new FeedAdAdapter(mContext,categoryItem);
                    listView.setAdapter(adapter);
                    adapterMap.put(categoryItem.get_id(), (DataLoadingSubject) adapter);
                    break;
            }

            // configure already set a layout manager, so the null branch runs only if it was
            // removed. With one set, an empty sub-adapter shows the spinner and loads page 1,
            // whose callback hides it again, while a filled one just hides the spinner.
            if (null == listView.getLayoutManager()) configureLayoutManager();
            else {
                if (listView.getLayoutManager().getItemCount() == 0) {
                    Views.setVisible(loading);
                    loadFeedWithObjects(categoryItem, 1, () -> Views.setGone(loading));
                } else {
                    Views.setGone(loading);
                }
            }

            // Another scroll listener is added on each bind, with the row's sub-adapter as its
            // DataLoadingSubject. onLoadMore requests the page that the category reports through
            // getPage.
            listView.addOnScrollListener(new InfiniteScrollListener(listView.getLayoutManager(),
                    adapterMap.get(categoryItem.get_id())) {
                @Override
                public void onLoadMore() {
                    // Shows the loading text as a short Snackbar, and the callback hides the row
                    // spinner.
                    Snackbar.make(itemView, R.string.loading, Snackbar.LENGTH_SHORT).show();
                    SimpleCallback callback = () -> Views.setGone(loading);
                    loadFeedWithObjects(categoryItem,
                            categoryItem.getPage(), callback);
                }
            });
            populatePurchase(categoryItem);
        }

        final void loadFeedWithObjects(final FeedCategory feed, final int page,
                                       final SimpleCallback callback) {
            // Stamps go through the stamp client, with a parameter string built from the
            // category's objects URI and the page. Letters, users and ads are fetched from the
            // main client by category id and page, each with a callback class for its type.
            // Unknown types send nothing.
            switch (feed.getObjectType()) {
                case "letters":
                    VelvaraApplication.getInstance().getRestClient().
                            getFeedCategoryR(feed.get_id(), page,
                            new CallbackFactory.FeedLettersCallBack(feed, page, callback));
                    break;
                case "stamps":
                    VelvaraApplication.getInstance().getStampRestClient().
                            getFeedStamps(Stamp.getParamString(feed.getObjectsUri(), page),
                            new CallbackFactory.FeedStampsCallBack(feed, page, callback));
                    break;
                case "users":
                    VelvaraApplication.getInstance().getRestClient().
                            getFeedCategoryR(feed.get_id(), page,
                            new CallbackFactory.FeedUsersCallBack(feed, page, callback));
                    break;
                case "ads":
                    // Ads are only loaded for the first page
                    if (page != 1) {
                        // The callback is not invoked on this early return.
                        return;
                    }
                    VelvaraApplication.getInstance().getRestClient().
                            getFeedCategoryR(feed.get_id(), page,
                            new CallbackFactory.FeedAdsCallBack(feed, page, callback));
                    break;
            }
        }

        private void populatePurchase(final FeedCategory categoryItem) {
            // Exactly one of four states is drawn, checked in order: purchased, purchasable,
            // premium, then plain. Each branch sets the visibility of the price, image and overlay
            // and the price's listener, since a recycled holder may still carry them from another
            // category.
            if (Purchase.isPurchased(categoryItem)) {
                Views.setVisible(price);
                Views.setGone(imageView, premiumOverlay);
                price.setText(R.string.purchased);
                price.setOnClickListener(null);
            } else if (Purchase.isPurchasable(categoryItem)) {
                Views.setVisible(price);
                Views.setGone(imageView, premiumOverlay);
                // Tapping the price calls Purchase.bookWithId with the category's filter value.
                price.setText(Purchase.getPrice(categoryItem));

                price.setOnClickListener(v -> Purchase.bookWithId(mContext,
                        categoryItem.getFilterValue()));
            } else if (categoryItem.isPremium()) {
                Views.setVisible(price);
                Views.setGone(imageView);
                price.setText(R.string.premium_pattern);
                // Premium users see the label with no overlay and no tap action. Everyone else
                // gets the shimmering overlay and a tap that calls alertForPremium.
                if (UserSession.isPremium()) {
                    Views.setGone(premiumOverlay);
                    price.setOnClickListener(null);
                } else {
                    Views.setVisible(premiumOverlay);
                    premiumOverlay.startShimmerAnimation();
                    price.setOnClickListener(v -> UserPremium.alertForPremium(mContext));
                }
            } else {
                Views.setVisible(imageView);
                Views.setGone(price, premiumOverlay);
                price.setOnClickListener(null);
            }
        }

        private void loadFeed(FeedCategory feedCategory) {
            // Opens the category's full feed from a route URI built from its object type and id,
            // with the INTERNAL_VIEW extra set to true.
            String feedUri = Route.getFeedUri(feedCategory.getObjectType(),
                    feedCategory.get_id());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(feedUri));
            intent.putExtra("com.velvara.INTERNAL_VIEW", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
