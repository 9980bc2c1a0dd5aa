/*
 * A Realm-stored premium record, with static helpers that offer and start the monthly
 * subscription. alertForPremium shows a dialog whose buy button calls buy. buy first asks
 * getSubscriptionDetails whether the activity's billing processor already holds a transaction for
 * the monthly product. Only when none is found does buy start a new subscription. Each helper
 * expects the Activity to be a BaseActivity, which owns the billing processor.
 */
package com.velvara.velvara.object;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crashlytics.android.Crashlytics;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.BaseActivity;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_UserPremiumRealmProxy;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.parceler.Parcel;

@Getter
@Setter
@ToString
@RealmClass
@Parcel(analyze = UserPremium.class, implementations = com_velvara_velvara_object_UserPremiumRealmProxy.class, value = Parcel.Serialization.BEAN)
@EqualsAndHashCode
public class UserPremium implements RealmModel {

    public static final String TAG = "UserPremium";

    /**
     * The product id for the monthly subscription, used both to look up an existing transaction
     * and to start a purchase.
     */
    public static final String MONTHLY_SUBSCRIPTION = "com.velvara.velvara.premium.monthly.99";
    public static final String TEST_SUBSCRIPTION = "com.velvara.velvara.premium_test";

    public UserPremium() {}

    @PrimaryKey
    public String _id;
    public String name;
    public String purchaseDetails;
    /**
     * Carried through parcels as a plain int.
     */
    public int price;

    /**
     * The buy button starts the purchase flow and the cancel button only dismisses; no result is
     * returned to the caller.
     */
    public static void alertForPremium(final Activity mContext) {
        new MaterialDialog.Builder(mContext)
                .title(R.string.upgrade_premium)
                .content(R.string.premium_feature_upgrade_message)
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(mContext, R.color.palette_color_red))
                .positiveText(R.string.buy)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        buy(mContext);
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

    private static void buy(Activity activity) {
        BaseActivity baseActivity = (BaseActivity) activity;

        // The cast needs a BaseActivity. A true result from getSubscriptionDetails means a
        // subscription already exists, so subscribe is skipped.
        if(baseActivity != null && !getSubscriptionDetails(baseActivity)) baseActivity.getBillingProcessor().subscribe(baseActivity, MONTHLY_SUBSCRIPTION);
    }

    /**
     * Returns true only when a transaction for the monthly product is found, after passing it to
     * Purchase.postPurchase. Returns false when there is none or when any exception occurs.
     */
    public static boolean getSubscriptionDetails(Activity activity) {

        try {
            BaseActivity baseActivity = (BaseActivity) activity;

            if(baseActivity != null) {

                // A null result is taken to mean the monthly product has no subscription
                // transaction.
                TransactionDetails transactionDetails = baseActivity.getBillingProcessor().getSubscriptionTransactionDetails(MONTHLY_SUBSCRIPTION);

                if(transactionDetails != null) {
                    Purchase.postPurchase(activity, null, transactionDetails);
                    return true;
                }
            }
        } catch (Exception e) {
            // Every exception is reported to Crashlytics and turns into false, so buy then goes on
            // to subscribe.
            Crashlytics.logException(e);
        }

        return false;
    }
}
