package com.velvara.velvara.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.activity.SendStampActivity_;
import com.velvara.velvara.activity.WritingDeskActivity_;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.Route;
import com.velvara.velvara.util.SimpleLinkTagHandler;
import com.velvara.velvara.util.Views;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

/**
 * One stamp: its large image, name, description and meta info, with buttons to write a letter with
 * it or to send it to pen pals. The stamp comes by id from the stamp service; a copy kept by
 * StampClickListener is shown until the answer arrives.
 */
@EFragment(R.layout.fragment_stamp)
public class StampFragment extends BaseFragment {

    private static final String TAG = "StampFragment";

    @FragmentArg
    String stampId;

    @ViewById
    SimpleDraweeView stampImageView;
    @ViewById
    TextView titleTextView;
    @ViewById
    TextView detailTextView;
    @ViewById
    TextView metaInfoTextView;
    @ViewById
    View writeLetter;
    @ViewById
    View sendStamp;

    private Stamp stamp;

    /**
     * Opens a stamp through its stamps URI, which ObjectActivity shows with this fragment. The
     * stamp itself is kept in the feeds Realm under its id, so the fragment can show it at once.
     */
    public static class StampClickListener implements View.OnClickListener {
        private final Context mContext;
        private final Stamp stamp;
        private final String stampId;

        public StampClickListener(Context context, Stamp stamp, String stampId) {
            mContext = context;
            this.stamp = stamp;
            this.stampId = stampId;
        }

        @Override
        public void onClick(View v) {
            if (stamp != null) {
                VelvaraApplication.getInstance().feedHelper().saveToRealm(stamp, Stamp.class);
            }
            String uri = Route.getUri("stamps", stampId);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.putExtra("com.velvara.INTERNAL_VIEW", true);
            // Needed when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @AfterViews
    void init() {
        // Without a stamp id nothing is loaded and the screen stays empty.
        if (stampId == null) {
            Logger.log(Log.WARN, TAG, "No stamp ID found!");
            return;
        }
        Stamp cached = VelvaraApplication.getInstance().feedHelper().getWithId(Stamp.class, stampId);
        if (cached != null) {
            render(cached);
        }
        loadStamp();
    }

    private void loadStamp() {
        // A stamp the service does not know shows its error.
        stampClient.getStamp(stampId, new RetrofitCallback<Stamp>() {
            @Override
            public void success(Stamp loaded, Response response) {
                // The answer can come after the view is gone.
                if (loaded != null && stampImageView != null) {
                    render(loaded);
                }
            }
        });
    }

    private void render(Stamp stamp) {
        this.stamp = stamp;
        CustomImageLoader.displayImage(stamp.getLargeImageUrl(), stampImageView, false);
        titleTextView.setText(stamp.getName());

        // Each text gets its own tag handler, because a handler keeps only the last link given.
        BaseActivity activity = (BaseActivity) getActivity();
        if (!TextUtils.isEmpty(stamp.getDetailDescription())) {
            detailTextView.setText(Stamp.getDetailDescriptionHTML(stamp, new SimpleLinkTagHandler(activity)));
            detailTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        metaInfoTextView.setText(Stamp.getMetaInfo(stamp, getResources(), new SimpleLinkTagHandler(activity), true));
        metaInfoTextView.setMovementMethod(LinkMovementMethod.getInstance());
        Views.setVisible(writeLetter, sendStamp);
    }

    /**
     * Opens the writing desk with this stamp already chosen. The desk checks premium and purchase
     * when the letter is sent.
     */
    @Click
    void writeLetter() {
        if (stamp != null) {
            WritingDeskActivity_.intent(getActivity()).savedStamp(stamp).start();
        }
    }

    /**
     * A stamp of a book still to buy opens the purchase prompt instead of the pen pal picker.
     */
    @Click
    void sendStamp() {
        if (stamp == null) {
            return;
        }
        if (Purchase.isPurchasable(stamp) && !Purchase.isPurchased(stamp)) {
            Purchase.alertForStampPurchase(getActivity(), stamp);
        } else {
            SendStampActivity_.intent(getActivity()).stamp(stamp).start();
        }
    }
}
