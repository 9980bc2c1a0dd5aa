/*
 * Shows the stamps of one collection and lets the user pick one. init builds the two pager pages
 * by hand and then reloads the collection from the server. When the loaded collection arrives
 * through stampBookEvent, a horizontal grid of stamps is filled, and each selection rewrites the
 * pager text and preview image and records the picked id. The menu and buy button follow the
 * collection's purchase state through updateMenu, which runs on both the load and purchase events.
 * Confirming returns the selected stamp as the activity result, and onDestroy reports the picked
 * ids to the server.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.jess.ui.TwoWayGridView;
import com.velvara.velvara.R;
import com.velvara.velvara.adapter.SelectionAwareArrayListAdaptor;
import com.velvara.velvara.adapter.StampRollerAdaptor;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.object.StampCollection;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.SimpleCallback;
import com.velvara.velvara.util.SimpleLinkTagHandler;
import com.velvara.velvara.util.Views;
import com.velvara.velvara.view.ThemeCell;
import com.velvara.velvara.view.ViewPagerDots;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_stamp_roller)
public class StampRollerActivity extends BaseActivity {

    /**
     * Id of the collection to show, read from the launching intent and kept across activity
     * recreation.
     */
    @Extra @InstanceState
    String stampBookId;

    @ViewById
    ViewPager stampPager;
    @ViewById
    TwoWayGridView stampRollerView;
    @ViewById
    SimpleDraweeView stampImageView;
    /**
     * This and the next four views are inflated in the setup methods rather than bound from the
     * layout, because they are the pager's pages.
     */
    TextSwitcher descriptionTitleView;
    TextSwitcher descriptionDetailView;
    View descriptionView;
    TextSwitcher metaInfoTextView;
    View metaInfoView;
    StampRollerAdaptor stampRollerAdaptor;
    SimpleLinkTagHandler tagHandler;

    @ViewById
    ViewPagerDots viewPagerDots;
    @ViewById
    Button buyButton;

    public static final String STAMP_EXTRA = "STAMP";
    StampCollection stampBook;

    private Menu menu;
    /**
     * Every selection is appended, duplicates included: picking A, then B, then A again sends
     * "A,B,A" from onDestroy.
     */
    List<String> selectedStampIds = new ArrayList<>();
    private static final String TAG = StampRollerActivity.class.getSimpleName();

    @AfterViews
    void init(){

        // Local copy of the collection, used until the server copy replaces it in stampBookEvent;
        // it is also handed to the load callback.
        stampBook = VelvaraApplication.getInstance().writingDeskHelper().getWithId(StampCollection.class, stampBookId);

        tagHandler = new SimpleLinkTagHandler(this);
        // Both pages must exist before the pager adapter is set, since instantiateItem adds these
        // views directly to the pager.
        setupDescriptionView();
        setupMetaInfoView();
        ((RelativeLayout)descriptionView).setGravity(Gravity.CENTER_VERTICAL);

        stampPager.setAdapter(new DescriptionPagerAdapter());
        stampPager.setOnPageChangeListener(viewPagerDots.onPageChangeListener());

        // On phones the pager takes the full height below the navigation bar instead of its layout
        // size.
        if (!isTablet(StampRollerActivity.this)) {
            RelativeLayout.LayoutParams paramsExisting = (RelativeLayout.LayoutParams) stampPager.getLayoutParams();
            paramsExisting.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            paramsExisting.topMargin = (int) getResources().getDimension(R.dimen.nav_bar_with_padding_height);
            stampPager.setLayoutParams(paramsExisting);
        }

        loadStampBook();

        // Touches on the preview image are forwarded to the pager, so swiping across the image
        // also changes page.
        stampImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return stampPager.onTouchEvent(event);
            }
        });
    }

    private void loadStampBook(){

        // Shown here and closed by the SimpleCallback that the load callback receives.
        final ProgressDialog spinner = spinner(this, R.string.loading);
        spinner.show();
        SimpleCallback callback = new SimpleCallback() {
            @Override
            public void call() {
                // Checks isShowing so a dialog that is already closed is not dismissed again.
                if (spinner != null && spinner.isShowing()) {
                    spinner.dismiss();
                }
            }
        };

        VelvaraApplication.getInstance().getStampRestClient().getStampBookWithId(stampBookId, new CallbackFactory.StampBookCallBack(callback, stampBook));
    }

    /**
     * Otto subscriber for loaded collections; the event's collection replaces the local one before
     * the grid is built.
     */
    @Subscribe
    public void stampBookEvent(ApiEvent.Object<StampCollection> event) {
        stampBook = event.object;
        initStampRoller(stampBook.getStamps());
    }

    void initStampRoller(List<Stamp> stamps) {

        // A null or empty stamp list takes the error branch, which closes the screen.
        if(stamps != null && stamps.size() != 0) {
            stampRollerAdaptor = new StampRollerAdaptor(this);
            stampRollerAdaptor.addAll(stamps);
            stampRollerView.setAdapter(stampRollerAdaptor);

            stampRollerAdaptor.setTwoWayAbsListView(stampRollerView);
            // Each selection updates the title, the detail HTML with clickable links, the meta
            // info and the preview image, then records the stamp id for onDestroy.
            stampRollerAdaptor.setOnThemeCellSelectedListener(new SelectionAwareArrayListAdaptor.OnThemeCellSelectedListener<Stamp>() {
                @Override
                public void onThemeCellSelected(Stamp stamp, ThemeCell view) {
                    StampRollerActivity.this.descriptionTitleView.setText(stamp.getName());
                    StampRollerActivity.this.descriptionDetailView.setText(Stamp.getDetailDescriptionHTML(stamp, StampRollerActivity.this.tagHandler));
                    StampRollerActivity.this.metaInfoTextView.setText(Stamp.getMetaInfo(stamp, StampRollerActivity.this.getResources(), null, true));
                    CustomImageLoader.displayImage(stamp.getSmallImageUrl(), StampRollerActivity.this.stampImageView, true);
                    selectedStampIds.add(stamp.get_id());
                }
            });

            // Before any stamp is picked, the first page shows the collection name and its
            // purchase details, or a fixed blank text when those details are null or empty.
            descriptionTitleView.setText(stampBook.getName());
            descriptionDetailView.setText( TextUtils.isEmpty(stampBook.getPurchaseDetails())? getString(R.string.blank_purchase_details):stampBook.getPurchaseDetails());

            for (Stamp stamp : stamps) {
                // Small images are prefetched at high priority so the preview can appear quickly
                // when a stamp is selected.
                CustomImageLoader.prefetchIfDoesNotExistInCache(stamp.getSmallImageUrl(), Priority.HIGH);
            }

            // If the menu does not exist yet, updateMenu returns early and onCreateOptionsMenu
            // applies it later, because the adaptor is set by then.
            updateMenu(stampBook);
        } else {
            //Delay the error dialog
            final Timer timer = new Timer();
            // The error dialog runs on the Timer's own thread after 100 ms; cancelling inside run
            // ends that thread after this single task.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    alertErrorAndFinish(R.string.error_empty_stamp_collection);
                }
            }, 100);
        }

    }

    void setupMetaInfoView() {
        // Inflated without a parent; the pager becomes its parent when the page is added.
        metaInfoView = LayoutInflater.from(this).inflate(R.layout.stamp_meta_info, null);
        metaInfoTextView = (TextSwitcher) metaInfoView.findViewById(R.id.textView);
        // Each TextView inside the switcher gets LinkMovementMethod so links in the meta text
        // respond to taps.
        for (int i=0; i<metaInfoTextView.getChildCount(); i++) {
            View v = metaInfoTextView.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    void setupDescriptionView() {
        descriptionView = LayoutInflater.from(this).inflate(R.layout.stamp_description, null);
        descriptionTitleView = (TextSwitcher) descriptionView.findViewById(R.id.titleTextView);
        descriptionDetailView = (TextSwitcher) descriptionView.findViewById(R.id.detailTextView);
        for (int i=0; i<descriptionDetailView.getChildCount(); i++) {
            View v = descriptionDetailView.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        descriptionTitleView.setText("");
        descriptionDetailView.setText("");

    }

    void confirmButton() {
        // Without an adaptor no stamps were loaded, so the screen finishes with no result set,
        // which Android reports to the caller as RESULT_CANCELED.
        if (stampRollerAdaptor!=null) {
            Parcelable stampParcel =
                    Parcels.wrap(Stamp.class, stampRollerAdaptor.getSelectedItem());
            Intent data = new Intent();
            data.putExtra(STAMP_EXTRA, stampParcel);
            setResult(Activity.RESULT_OK, data);

        }

        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ids are sent only when at least one stamp was picked, joined with commas; success and
        // failure are both only logged.
        if(selectedStampIds.size()>0)
        {
            String selectedStampIdString = TextUtils.join(",", selectedStampIds);
            VelvaraApplication.getInstance().getStampRestClient().stampClick(selectedStampIdString, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    Logger.log(Log.DEBUG, TAG, "Stamp clicks were sent to the server");
                }

                @Override
                public void failure(RetrofitError error) {
                    Logger.log(Log.WARN, TAG, "Failed to send stamp clicks to the server");
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){

        switch(menuItem.getItemId()) {
            case R.id.menu_check:
                confirmButton();
                break;
            case R.id.menu_price:
                purchaseCollection();
                break;
            default:
                break;
        }

        // Returns true for every item, including ones it does not handle.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflates the menu
        getMenuInflater().inflate(R.menu.stamp_roller, menu);
        this.menu = menu;
        // Both actions start hidden; updateMenu reveals the right one once stamps are loaded.
        menu.findItem(R.id.menu_check).setVisible(false);
        menu.findItem(R.id.menu_price).setVisible(false);
        // Covers the case where the collection finished loading before the menu existed.
        if (stampRollerAdaptor != null) updateMenu(stampBook);
        return true;
    }

    private void purchaseCollection() {
        Purchase.bookWithId(this, stampBook.get_id());
    }

    private void updateMenu(final StampCollection collection) {
        // A book or purchase that arrives before the menu exists is applied by onCreateOptionsMenu.
        if (menu == null) return;
        MenuItem confirm = menu.findItem(R.id.menu_check);
        MenuItem buy = menu.findItem(R.id.menu_price);

        // Purchased: the button reads Purchased and confirm is shown. Purchasable: the buy item
        // and button show the price, and the button click starts a purchase. Otherwise: the button
        // is hidden and confirm is shown. Items are only made visible here and never hidden again.
        if (Purchase.isPurchased(collection)) {
            Views.setVisible(buyButton);
            buyButton.setText("Purchased");
            confirm.setVisible(true);
        } else if (Purchase.isPurchasable(collection)) {
            Views.setVisible(buyButton);
            buy.setVisible(true);
            // The title is "Buy " followed by whatever getPrice returns for the collection.
            buy.setTitle("Buy " + Purchase.getPrice(collection));
            buyButton.setText("Buy collection for " + Purchase.getPrice(collection));
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Purchase.bookWithId(StampRollerActivity.this, collection.get_id());
                }
            });
        } else {
            Views.setGone(buyButton);
            confirm.setVisible(true);
        }
    }

    @Subscribe
    public void purchaseEvent(ApiEvent.Purchase event) {
        // Re-checks the purchase state of the current collection after a purchase event.
        updateMenu(stampBook);
    }

    /**
     * Two fixed pages, 0 for the description and 1 for the meta info; the same two views are added
     * and removed rather than rebuilt.
     */
    class DescriptionPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return object == view;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Any position other than 0 maps to the meta info page.
            if (position==0) {
                container.addView(descriptionView);
                return descriptionView;
            } else {
                container.addView(metaInfoView);
                return metaInfoView;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the pager, but the activity keeps its reference, so the
            // page can be added again later.
            container.removeView((View) object);
        }
    }

}
