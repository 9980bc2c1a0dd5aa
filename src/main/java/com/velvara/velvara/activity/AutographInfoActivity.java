/*
 * Shows the details of one signed letter. It fills labelled text rows from the letter's signature,
 * author, campaign and signing location, and loads the signature image. A row whose data is
 * missing goes to Views.setGone instead of being filled, and the campaign rows are handled
 * together. Once the image arrives it is tinted with the primary text colour. Tapping the
 * background closes the screen with its exit transition.
 */
package com.velvara.velvara.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Animatable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.LetterCampaign;
import com.velvara.velvara.util.StringUtils;
import com.velvara.velvara.util.Views;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.autograph_info_activity)
public class AutographInfoActivity extends BaseActivity {

    private static final String TAG = AutographInfoActivity.class.getSimpleName();

    /**
     * AndroidAnnotations reads this from the launching intent's extras and keeps it in saved state
     * across recreation. init dereferences it without a null check, so every launch must supply a
     * letter.
     */
    @Extra
    @InstanceState
    Letter letter;

    @ViewById
    SimpleDraweeView signatureView;

    @ViewById
    TextView signatureId;

    @ViewById
    TextView personOfNote;

    @ViewById
    TextView numberOfAutographs;

    @ViewById
    TextView locationSigned;

    @ViewById
    TextView autographRequestCauseName;

    @ViewById
    TextView autographRequestCauseDescription;

    @ViewById
    TextView autographRequestCausePrice;

    @ViewById
    TextView deviceUsed;

    @AfterViews
    void init() {
        // Stays null when the letter has no request, which sends all four campaign rows to the
        // else branch below.
        LetterCampaign campaign = null;
        if (letter.getLetterRequest() != null) {
            campaign = letter.getLetterRequest().getLetterCampaign();
        }

        // The row is filled only when the signature exists and its id is non-empty; a present
        // signature with an empty id is hidden like a missing one.
        if (letter.getSignature() != null && !TextUtils.isEmpty(letter.getSignature().get_id())) {
            signatureId.setText(getString(R.string.signature_id, letter.getSignature().get_id()));
        } else {
            Views.setGone(signatureId);
        }

        if (letter.getAuthor() != null && !TextUtils.isEmpty(letter.getAuthor().getName())) {
            personOfNote.setText(getString(R.string.person_of_note, letter.getAuthor().getName()));
        } else {
            Views.setGone(personOfNote);
        }

        if (campaign != null) {
            // Unlike the name and cause rows, the count and price rows have no emptiness test, so
            // they are filled whenever a campaign exists.
            numberOfAutographs.setText(getString(R.string.number_of_autographs, campaign.getCompletedLetterRequests()));
            if (!TextUtils.isEmpty(campaign.getName())) {
                autographRequestCauseName.setText(getString(R.string.autograph_request_cause_name, campaign.getName()));
            } else {
                Views.setGone(autographRequestCauseName);
            }
            if (!TextUtils.isEmpty(campaign.getCause())) {
                autographRequestCauseDescription.setText(getString(R.string.autograph_request_cause_description, campaign.getCause()));
            } else {
                Views.setGone(autographRequestCauseDescription);
            }
            autographRequestCausePrice.setText(getString(R.string.autograph_request_cause_price, StringUtils.getAmountIn$(campaign.getPrice())));
        } else {
            Views.setGone(numberOfAutographs, autographRequestCauseName, autographRequestCauseDescription, autographRequestCausePrice);
        }

        if (letter.getFromLocation() != null && !TextUtils.isEmpty(letter.getFromLocation().getShortName())) {
            locationSigned.setText(getString(R.string.location_signed, letter.getFromLocation().getShortName()));
        } else {
            Views.setGone(locationSigned);
        }

        // The device row is hidden unconditionally; nothing on this screen ever fills it.
        Views.setGone(deviceUsed);

        // onFinalImageSet runs only after the final image is in place, so the tint is applied to a
        // loaded signature. SRC_ATOP keeps the image's alpha but replaces its colour, so the
        // strokes take text_primary_dark and transparent areas stay clear.
        CustomImageLoader.displayImage(letter.getDetailSignatureUri(), signatureView, false, new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);

                int textColorPrimary = ContextCompat.getColor(AutographInfoActivity.this, R.color.text_primary_dark);

                GenericDraweeHierarchy hierarchy = signatureView.getHierarchy();
                hierarchy.setActualImageColorFilter(new PorterDuffColorFilter(textColorPrimary, PorterDuff.Mode.SRC_ATOP));
            }
        });
    }

    /**
     * With no id given, AndroidAnnotations binds this to the view whose id matches the method
     * name, background.
     */
    @Click
    void background() {
        finishAfterTransition();
    }
}
