package com.velvara.velvara.object;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.JsonObject;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.util.Logger;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_PurchaseRealmProxy;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import lombok.Data;

import org.parceler.Parcel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A purchase the stamp service recorded for the signed-in user: a stamp book ("Book") or the
 * premium subscription ("UserPremium"). Purchases are kept in the SystemPrefs Realm, which logout
 * clears, and only the service's answer stores one, so a user counts as paid only for a purchase
 * the service recorded. Books are sold in the store under their _id as product id.
 */
@Data
@RealmClass
@Parcel(analyze = Purchase.class, implementations = com_velvara_velvara_object_PurchaseRealmProxy.class, value = Parcel.Serialization.BEAN)
public class Purchase implements RealmModel {

    public static final String TAG = "Purchase";
    public static final String BOOK = "Book";
    public static final String USER_PREMIUM = "UserPremium";

    @PrimaryKey
    public String _id;
    /**
     * "Book" or "UserPremium"; UserSession queries this field by name.
     */
    public String purchaseableType;
    /**
     * The _id of the bought book, or the product id of the subscription.
     */
    public String purchaseableId;
    /**
     * The bought book, for "Book" purchases.
     */
    public StampCollection book;

    public static boolean isPurchased(StampCollection collection) {
        return collection != null && isBookPurchased(collection.get_id());
    }

    public static boolean isPurchased(Stamp stamp) {
        return stamp != null && isBookPurchased(stamp.getBookId());
    }

    /**
     * A feed of a stamp book names the book's _id as its filter value.
     */
    public static boolean isPurchased(FeedCategory feed) {
        return feed != null && isBookPurchased(feed.getFilterValue());
    }

    private static boolean isBookPurchased(String bookId) {
        return bookId != null && UserSession.getPrefs().where(Purchase.class)
                .equalTo("purchaseableType", BOOK)
                .equalTo("purchaseableId", bookId)
                .findFirst() != null;
    }

    /**
     * A book or a book's feed is for sale when it has a price.
     */
    public static boolean isPurchasable(StampCollection collection) {
        return collection != null && collection.getPrice() > 0;
    }

    public static boolean isPurchasable(FeedCategory feed) {
        return feed != null && feed.getPrice() > 0;
    }

    public static boolean isPurchasable(Stamp stamp) {
        return stamp != null && stamp.isPurchasable();
    }

    /**
     * Prices are whole cents, shown in US dollars: 199 gives "$1.99".
     */
    public static String getPrice(StampCollection collection) {
        return formatPrice(collection.getPrice());
    }

    public static String getPrice(FeedCategory feed) {
        return formatPrice(feed.getPrice());
    }

    private static String formatPrice(int cents) {
        return NumberFormat.getCurrencyInstance(Locale.US).format(cents / 100.0);
    }

    /**
     * Starts the store purchase of the book. The store answers through the activity's billing
     * handler (BaseActivity.onProductPurchased), which records the purchase with postPurchase.
     */
    public static void bookWithId(Activity activity, String bookId) {
        if (!(activity instanceof BaseActivity) || bookId == null) {
            Logger.log(Log.WARN, TAG, "Cannot start the purchase of book " + bookId);
            return;
        }
        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.getBillingProcessor().purchase(baseActivity, bookId);
    }

    /**
     * Tells the user the stamp belongs to a book for sale; the positive button starts buying it.
     */
    public static void alertForStampPurchase(final Activity activity, final Stamp stamp) {
        new MaterialDialog.Builder(activity)
                .title(stamp.getBookName() != null ? stamp.getBookName() : stamp.getName())
                .content("This stamp is part of a stamp collection. Buy the collection to use it.")
                .negativeText(R.string.cancel)
                .positiveText(R.string.buy)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        bookWithId(activity, stamp.getBookId());
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    /**
     * Sends a store transaction to the stamp service, which records it for the user; the purchase
     * it answers with is stored and announced with ApiEvent.Purchase. productId is null for the
     * subscription, whose product id comes from the transaction.
     */
    public static void postPurchase(Activity activity, String productId, TransactionDetails details) {
        String stampUserId = stampUserId();
        if (details == null || stampUserId == null) {
            Logger.log(Log.WARN, TAG, "Purchase not recorded: no transaction or no stamp user.");
            return;
        }
        String product = productId != null ? productId : details.productId;
        boolean premium = UserPremium.MONTHLY_SUBSCRIPTION.equals(product) || UserPremium.TEST_SUBSCRIPTION.equals(product);

        JsonObject purchase = new JsonObject();
        purchase.addProperty("product_id", product);
        purchase.addProperty("order_id", details.orderId);
        purchase.addProperty("purchase_token", details.purchaseToken);
        purchase.addProperty("purchaseable_type", premium ? USER_PREMIUM : BOOK);
        purchase.addProperty("purchaseable_id", product);
        JsonObject body = new JsonObject();
        body.add("purchase", purchase);

        VelvaraApplication.getInstance().getStampRestClient().postPurchase(stampUserId, body, new Callback<Purchase>() {
            @Override
            public void success(Purchase recorded, Response response) {
                Realm prefs = UserSession.getPrefs();
                prefs.beginTransaction();
                prefs.copyToRealmOrUpdate(recorded);
                prefs.commitTransaction();
                VelvaraApplication.getInstance().getEventBus().post(new ApiEvent.Purchase());
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.log(Log.WARN, TAG, "Purchase of " + product + " was not recorded.");
            }
        });
    }

    /**
     * Replaces the stored purchases with the ones the stamp service holds for the user, then
     * announces them with ApiEvent.Purchase.
     */
    public static void getPurchases() {
        String stampUserId = stampUserId();
        if (stampUserId == null) {
            return;
        }
        VelvaraApplication.getInstance().getStampRestClient().getPurchases(stampUserId, new Callback<List<Purchase>>() {
            @Override
            public void success(List<Purchase> purchases, Response response) {
                Realm prefs = UserSession.getPrefs();
                prefs.beginTransaction();
                prefs.where(Purchase.class).findAll().deleteAllFromRealm();
                prefs.copyToRealmOrUpdate(purchases);
                prefs.commitTransaction();
                VelvaraApplication.getInstance().getEventBus().post(new ApiEvent.Purchase());
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.log(Log.WARN, TAG, "Purchases could not be loaded.");
            }
        });
    }

    private static String stampUserId() {
        KeyValue stampUser = UserSession.getStampUserIdKeyValue();
        return stampUser != null ? stampUser.getValue() : null;
    }
}
