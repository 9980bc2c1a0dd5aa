/*
 * Shows the summary step of a campaign setup slide: the user's avatar plus editable name, cause,
 * limit and price fields. Each edit copies the field's text into the shared LetterCampaign and
 * posts a matching Sum event on the event bus. Name, Description, Limit and Price events arriving
 * from the bus push the campaign's current values back into the fields. The slide host calls
 * isPolicyRespected before moving on, and it passes only when all four field rules hold. The
 * Twitter button takes a snapshot of the summary view and opens a tweet composer with it.
 */
package com.velvara.velvara.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;
import com.github.paolorotolo.appintro.ISlidePolicy;
import com.velvara.velvara.R;
import com.velvara.velvara.event.CampaignEvent;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.LetterCampaign;
import com.velvara.velvara.util.BranchIO;
import com.velvara.velvara.util.Consumer;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.Views;
import com.squareup.otto.Subscribe;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.URL;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

@EFragment(R.layout.fragment_campaign_summary)
public class CampaignSummaryFragment extends BaseFragment implements ISlidePolicy,
        ISlideBackgroundColorHolder {

    public static final String TAG = "CampaignSummaryFragment";

    /**
     * Campaign being edited; it comes from the fragment arguments, is kept across recreation, and
     * is changed in place by every text handler below.
     */
    @FragmentArg
    @InstanceState
    LetterCampaign letterCampaign;

    @ViewById
    View summaryLayout;
    @ViewById
    SimpleDraweeView avatarIcon;
    @ViewById
    TextView name;
    @ViewById
    TextView cause;
    @ViewById
    TextView limit;
    @ViewById
    TextView price;

    /**
     * The same four fields as name, cause, limit and price, gathered so colorEditText can tint
     * them in one loop.
     */
    @ViewsById({R.id.name, R.id.cause, R.id.limit, R.id.price})
    List<EditText> editTexts;

    /**
     * Last price text written by fixCurrency, without the dollar sign. Comparing against it lets
     * the nested afterTextChanged call caused by fixCurrency's own setText return at once.
     */
    private String current = "";

    @AfterViews
    void initialize() {
        // Runs once views are bound. Writing the default limit and price fires the fields' text
        // watchers, so the campaign is updated and SumLimit and SumPrice are posted just as if the
        // user had typed those defaults.
        colorEditText();
        CustomImageLoader.displayImage(UserSession.getUser().getAvatarUri(), avatarIcon, true);
        limit.setText(getString(R.string.campaign_limit_default));
        price.setText(getString(R.string.campaign_price_default));
        setUpToHide(summaryLayout);
    }

    boolean namePolicyRespected() {
        return !TextUtils.isEmpty(letterCampaign.getName());
    }

    boolean causePolicyRespected() {
        return !TextUtils.isEmpty(letterCampaign.getCause());
    }

    /**
     * Upper bound only: 9999 passes and 10000 fails; no lower bound is checked here.
     */
    boolean limitPolicyRespected() {
        return letterCampaign.getLimit() <= 9999;
    }

    /**
     * Lower bound only: 299 passes and 298 fails.
     */
    boolean pricePolicyRespected() {
        return letterCampaign.getPrice() >= 299;
    }

    boolean summaryPolicyRespected() {
        return namePolicyRespected() && causePolicyRespected() && limitPolicyRespected() && pricePolicyRespected();
    }

    @Override
    public int getDefaultBackgroundColor() {
        return CampaignSlideFragment.State.SUMMARY.color();
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        // The host may call this while views are unbound, before onViewChanged or after
        // onDestroyView has cleared summaryLayout, hence the null check.
        if (summaryLayout != null) {
            summaryLayout.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public boolean isPolicyRespected() {
        return summaryPolicyRespected();
    }

    /**
     * No feedback is given here when moving forward is refused; isPolicyRespected alone decides.
     */
    @Override
    public void onUserIllegallyRequestedNextPage() {
        //no-op
    }

    private void colorEditText() {
        for (EditText editText : editTexts) {
            // mutate() gives each field its own copy of the background drawable state, so the
            // white filter does not spread to other views that share the same drawable.
            editText.getBackground().mutate()
                    .setColorFilter(ContextCompat.getColor(getContext(),
                            R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Rebuilds the price text as dollars and cents from its digits alone. Example: the text
     * "$1.234" fails the pattern, its digits "1234" become "12.34", and the field shows "$12.34".
     * A single digit "5" is padded to "005" and becomes "0.05".
     */
    private void fixCurrency(TextView limit, Editable s) {

        String userInput = "" + s.toString();
        // Stops when the text is what this method just wrote, or when it already reads as dollars
        // with optional thousands commas and two decimals. This check also ends the re-entry
        // caused by the setText calls below.
        if (current.equals(userInput) || userInput.matches("^\\$(\\d{1,3}(\\,\\d{3})*|(\\d+))(\\.\\d{2})?$")) {
            return;
        }
        userInput = "" + s.toString().replaceAll("[^\\d]", "");
        StringBuilder cash = new StringBuilder(userInput);

        // Drops leading zeros but keeps at least three digits, so "0012" becomes "012". The
        // padding below then ensures one digit before the point and two after it.
        while (cash.length() > 3 && cash.charAt(0) == '0') {
            cash.deleteCharAt(0);
        }
        while (cash.length() < 3) {
            cash.insert(0, '0');
        }
        cash.insert(cash.length() - 2, '.');

        // current is set before setText, so the nested callback sees its own output and returns at
        // the check above.
        current = cash.toString();
        limit.setText(cash.toString());
        limit.setTextKeepState("$" + cash.toString());
        // Puts the cursor after the last digit; the +1 accounts for the dollar sign.
        Selection.setSelection(limit.getEditableText(), cash.toString().length() + 1);

    }

    @Click
    void twitterText() {
        // A linked Twitter username is required; without one only a snackbar is shown.
        final String twitterUsername = UserSession.getUser().getTwitterUsername();
        if (!TextUtils.isEmpty(twitterUsername)) {
            // A non-cancelable spinner blocks the screen until the link callback runs.
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The summary snapshot is taken only once the link arrives, so it shows whatever the
            // fields hold at that moment.
            BranchIO.getBranchIOLink(getActivity(), UserSession.getUser(), new Consumer<String>() {
                @Override
                public void accept(String link) {
                    Bitmap bitmap = Views.getViewBitmap(summaryLayout);
                    File file = Views.saveBitmapToFile(getContext(), bitmap, "campaign_share");
                    // Dismissed before the try, so the spinner still closes if building the tweet
                    // fails.
                    progressDialog.dismiss();
                    // new URL throws on a malformed link; that failure and any composer failure
                    // are only logged.
                    try {
                        String message = getString(R.string.campaign_twitter_share, letterCampaign.getName(), twitterUsername);
                        TweetComposer.Builder builder = new TweetComposer.Builder(getContext())
                                .text(message)
                                .image(Uri.fromFile(file))
                                .url(new URL(link));
                        builder.show();
                    } catch (Exception e) {
                        Logger.log(Log.WARN, TAG, e.getMessage());
                    }
                }
            });
        } else {
            Snackbar.make(summaryLayout, R.string.twitter_not_connected, Snackbar.LENGTH_SHORT).show();
        }
    }

    @TextChange
    void nameTextChanged(CharSequence text) {
        // Each text handler copies the raw field text into the campaign and posts a Sum event so
        // other listeners can mirror the change. It runs on every edit, including setText calls
        // from the bus handlers and from initialize.
        String name = text.toString();
        letterCampaign.setName(name);
        getEventBus().post(new CampaignEvent.SumName());
    }

    @TextChange
    void causeTextChanged(CharSequence text) {
        String description = text.toString();
        letterCampaign.setCause(description);
        getEventBus().post(new CampaignEvent.SumDescription());
    }

    @TextChange
    void limitTextChanged(CharSequence text) {
        String limitStr = text.toString();
        // The limit is passed as text; turning it into the value that limitPolicyRespected checks
        // is left to LetterCampaign.
        letterCampaign.setStringLimit(limitStr);
        getEventBus().post(new CampaignEvent.SumLimit());
    }

    @TextChange
    void priceTextChanged(CharSequence s) {
        String priceStr = s.toString();
        letterCampaign.setStringPrice(priceStr);
        getEventBus().post(new CampaignEvent.SumPrice());
    }

    @AfterTextChange
    void nameAfterTextChanged(TextView name, Editable editable) {
        // Keeps the cursor at the end after every change, including text replaced by the bus
        // handlers.
        Selection.setSelection(name.getEditableText(), editable.length());
    }

    @AfterTextChange
    void causeAfterTextChanged(TextView cause, Editable editable) {
        Selection.setSelection(cause.getEditableText(), editable.length());
    }

    @AfterTextChange
    void limitAfterTextChanged(TextView limit, Editable editable) {
        Selection.setSelection(limit.getEditableText(), editable.length());
    }

    @AfterTextChange
    void priceAfterTextChanged(TextView price, Editable editable) {
        // Price goes through fixCurrency instead, which also places the cursor.
        fixCurrency(price, editable);
    }

    @Subscribe
    public void nameEvent(CampaignEvent.Name event) {
        String name = letterCampaign.getName();
        // The field is updated only when it differs. Setting equal text would fire the text
        // watchers again, post SumName again and move the cursor for no change.
        if (!name.equals(this.name.getText().toString())) this.name.setText(name);
    }

    @Subscribe
    public void descriptionEvent(CampaignEvent.Description event) {
        String description = letterCampaign.getCause();
        if (!description.equals(cause.getText().toString())) cause.setText(description);
    }

    @Subscribe
    public void limitEvent(CampaignEvent.Limit event) {
        String limit = letterCampaign.getLimitString();
        // Compared as strings, so a limit whose text is formatted differently from the field's is
        // rewritten into the field.
        if (!limit.equals(this.limit.getText().toString())) this.limit.setText(limit);
    }

    @Subscribe
    public void priceEvent(CampaignEvent.Price event) {
        String price = letterCampaign.getPriceString();
        if (!price.equals(this.price.getText().toString())) this.price.setText(price);
    }
}
