/*
 * Implements one slide of a campaign wizard built on AppIntro, where the State argument picks
 * which sub-layout is shown, which input feeds the shared LetterCampaign and which policy check
 * gates moving on. Typing in an input writes into letterCampaign and posts a CampaignEvent on the
 * event bus, and the Sum* events coming back rewrite the input only when its text differs.
 * AppIntro asks isPolicyRespected before advancing and calls onUserIllegallyRequestedNextPage when
 * it fails. That call either shows a snackbar or, for the terms slide, opens a fingerprint dialog
 * whose result sets authenticated. Price text is reformatted into a dollar amount after every
 * edit.
 */
package com.velvara.velvara.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;
import com.github.paolorotolo.appintro.ISlidePolicy;
import com.velvara.velvara.R;
import com.velvara.velvara.event.CampaignEvent;
import com.velvara.velvara.global.Constants;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.modules.fingerprint.FingerprintAuthenticationDialogFragment;
import com.velvara.velvara.object.LetterCampaign;
import com.velvara.velvara.util.Consumer;
import com.velvara.velvara.util.Views;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

/**
 * Slide of the campaign wizard.
 * <p>
 * Each state shows a different part of the layout.
 */
@EFragment(R.layout.fragment_campaign_slide)
public class CampaignSlideFragment extends BaseFragment implements ISlidePolicy, ISlideBackgroundColorHolder {

    public static final String TAG = "CampaignSlideFragment";


    public static final int SLIDE = 12;

    public static final int SUMMARY = 22;

    /**
     * Inclusive lower bound for letterCampaign.getPrice() on the PRICE slide: 299 passes, 298
     * fails.
     */
    public static final int MINIMUM_PRICE = 299;
    /**
     * Inclusive upper bound for letterCampaign.getLimit(): 9999 passes, 10000 fails.
     */
    public static final int MAXIMUM_LIMIT = 9999;

    /**
     * Wizard steps, each carrying the ARGB color parsed once when the enum loads and returned by
     * getDefaultBackgroundColor for a slide in that step.
     */
    public enum State {
        TERMS(Color.parseColor("#99A44336")),
        NAME(Color.parseColor("#99E66336")),
        CAUSE(Color.parseColor("#99747736")),
        LIMIT(Color.parseColor("#99F49736")),
        PRICE(Color.parseColor("#99664336")),
        SUMMARY(Color.parseColor("#99177373"));

        private final int color;

        State(int color) {
            this.color = color;
        }

        public int color() {
            return color;
        }
    }

    /**
     * Keep track of our state.
     */
    @FragmentArg @InstanceState State state = State.TERMS;

    /**
     * Shared campaign model that the inputs write into; the policy checks and event handlers read
     * it without a null check, so it must arrive as an argument or from saved state.
     */
    @FragmentArg @InstanceState LetterCampaign letterCampaign;


    @ViewById FrameLayout layoutContainer;
    @ViewById View termsLayout;
    @ViewById View nameLayout;
    @ViewById View causeLayout;
    @ViewById View limitLayout;
    @ViewById View priceLayout;
    @ViewById View summaryLayout;
    @ViewById View fingerPrintLayout;

    @ViewById TextView nameInput;
    @ViewById TextView causeInput;
    @ViewById TextView limitInput;
    @ViewById TextView priceInput;
    @ViewById TextView termsText;
    @ViewById TextView acceptTerms;
    @ViewById TextView fingerPrint;

    /**
     * Groups the four inputs so colorEditText can tint them together; the casts when binding mean
     * these ids must be EditText views.
     */
    @ViewsById({R.id.nameInput, R.id.causeInput, R.id.limitInput, R.id.priceInput})
    List<EditText> editTexts;

    // Whether the fingerprint check for the terms has passed
    public boolean authenticated = false;
    /**
     * Pending fingerprint dialog: non-null while one is open, and reset to null in its callback so
     * a later request can open a fresh one.
     */
    private FingerprintAuthenticationDialogFragment mFragment;

    /**
     * Runs after views are bound and text watchers attached, so the default texts set for LIMIT
     * and PRICE pass through the watchers: they are written into letterCampaign and, for the
     * price, reformatted by fixCurrency.
     */
    @AfterViews
    void initialize() {

        setUpToHide(layoutContainer);

        //Switch between each state
        switch (state) {
            case TERMS:
                Views.setVisible(termsLayout);
                break;

            case NAME:
                Views.setVisible(nameLayout);
                break;

            case CAUSE:
                Views.setVisible(causeLayout);
                break;

            case LIMIT:
                Views.setVisible(limitLayout);
                limitInput.setText(getString(R.string.campaign_limit_default));
                break;

            case PRICE:
                Views.setVisible(priceLayout);
                priceInput.setText(getString(R.string.campaign_price_default));
                break;

            case SUMMARY:
                Views.setVisible(summaryLayout);
                break;
        }

        colorEditText();

        termsText.setMovementMethod(new ScrollingMovementMethod());

        // Change color of FingerPrint
        if (authenticated) {
            // authenticated is held only in memory (the saved bundle carries state and
            // letterCampaign), so this recolors the label when views are rebuilt on the same
            // instance.
            fingerPrint.setTextColor(ContextCompat.getColor(getContext(), R.color.palette_color_green));
        }
    }

    // -------------------------------------------------------------------------------------------
    //
    // Policy Checks
    //
    // -------------------------------------------------------------------------------------------

    boolean termsPolicyRespected() {
        // Passes only after the fingerprint callback reported success.
        return authenticated;
    }

    boolean namePolicyRespected() {
        // TextUtils.isEmpty treats both null and "" as empty, so an untouched name fails.
        return !TextUtils.isEmpty(letterCampaign.getName());
    }

    boolean causePolicyRespected() {
        return !TextUtils.isEmpty(letterCampaign.getCause());
    }

    boolean limitPolicyRespected() {
        return letterCampaign.getLimit() <= MAXIMUM_LIMIT;
    }

    boolean pricePolicyRespected() {
        return letterCampaign.getPrice() >= MINIMUM_PRICE;
    }

    boolean summaryPolicyRespected() {
        // Re-runs every field check except the terms one, so the summary blocks if any earlier
        // field is invalid.
        return namePolicyRespected() && causePolicyRespected() && limitPolicyRespected() && pricePolicyRespected();
    }

    // -------------------------------------------------------------------------------------------
    //
    // Overridden Methods
    //
    // -------------------------------------------------------------------------------------------

    public State state() {
        return state;
    }

    @Override
    public int getDefaultBackgroundColor() {
        // AppIntro reads this as the slide's color when blending backgrounds between slides.
        return state.color();
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        // The container is null before views are bound and after onDestroyView, so color updates
        // in those windows are dropped.
        if (layoutContainer != null) {
            layoutContainer.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public boolean isPolicyRespected() {
        // Dispatches to the check for the current step; AppIntro keeps the user on this slide
        // while it returns false.
        switch (state) {
            case TERMS:
                return termsPolicyRespected();
            case NAME:
                return namePolicyRespected();
            case CAUSE:
                return causePolicyRespected();
            case LIMIT:
                return limitPolicyRespected();
            case PRICE:
                return pricePolicyRespected();
            case SUMMARY:
                return summaryPolicyRespected();
        }

        return false;
    }

    private void showAuthenticationDialog() {

        // mFragment doubles as a guard against opening a second dialog; when either condition
        // fails, the unsupported-hardware alert is shown instead.
        if (mFragment == null && Constants.hasFingerPrintHardware()) {

            // The dialog instance comes from the application's dependency component.
            mFragment = VelvaraApplication.getInstance().getComponent().fingerPrintDialog();
            mFragment.setTitleText(R.string.fingerprint_description_authenticate_campaign);
            Consumer<Boolean> callback = new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {

                    authenticated = result;
                    // Dismissed on success and failure alike; a failure shakes the fingerprint row
                    // with the tada animation instead of turning it green.
                    mFragment.dismiss();
                    if (authenticated) {
                        fingerPrint.setTextColor(ContextCompat.getColor(getContext(), R.color.palette_color_green));
                    } else {
                        Views.animateTada(fingerPrintLayout);
                    }
                    mFragment = null;
                }
            };
            mFragment.setCallback(callback);
            // Shown through the activity's framework fragment manager, tagged with this class's
            // TAG.
            mFragment.show(getActivity().getFragmentManager(), TAG);

        } else {
            cannotContinueWithoutHardware();
        }
    }

    /**
     * Alert being Displayed to denote that we cannot continue the fingerprint authentication process
     */
    private void cannotContinueWithoutHardware() {
        // Cannot be dismissed by touching outside; the OK button is the way out and only
        // dismisses.
        new MaterialDialog.Builder(getContext())
                .content(R.string.not_setup_or_supported)
                .positiveText(R.string.ok)
                .canceledOnTouchOutside(false)
                .typeface("Lato-Light.ttf", "Lato-Light.ttf")
                .positiveColor(ContextCompat.getColor(getContext(), R.color.palette_color_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {

        // -1 means no snackbar; TERMS and SUMMARY leave it unchanged, so a blocked summary shows
        // nothing.
        int message = -1;

        switch (state) {
            case TERMS:
                // No snackbar here, the fingerprint dialog is shown instead
                showAuthenticationDialog();
                break;
            case NAME:
                message = R.string.campaign_name_policy_violated;
                break;
            case CAUSE:
                message = R.string.campaign_cause_policy_violated;
                break;
            case LIMIT:
                message = R.string.campaign_limit_policy_violated;
                break;
            case PRICE:
                message = R.string.campaign_price_policy_violated;
                break;
        }

        if (message != -1) {

            // The snackbar anchors to layoutContainer, so this relies on the view still being
            // bound.
            Snackbar.make(layoutContainer, message, Snackbar.LENGTH_SHORT).show();

        }
    }

    // -------------------------------------------------------------------------------------------
    //
    // Helper Methods
    //
    // -------------------------------------------------------------------------------------------

    private void colorEditText() {
        for (EditText edit : editTexts) {
            // mutate() gives each input its own drawable state, so the white SRC_ATOP tint does
            // not spread to other views sharing the same background resource.
            edit.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Last amount fixCurrency wrote, without the dollar sign; it lets the callback caused by its
     * own setText pass through untouched.
     */
    private String current = "";

    /**
     * Rewrites the price as dollars with two implied decimals by extracting the digits, trimming
     * leading zeros down to three digits, padding short strings to three and putting a point
     * before the last two. Typing 4 after "$1.23" gives "$1.234", which fails the pattern, so the
     * digits "1234" become "12.34" and the input shows "$12.34". Deleting back to "$12.3" gives
     * "$1.23", and clearing the input gives "$0.00".
     */
    private void fixCurrency(final TextView currencyTextWatcher, Editable s) {

        String userInput = "" + s.toString();

        if (!current.equals(userInput)) {

            // Well-formed amounts such as "$1,234.56" or "$12" are left alone, which also stops
            // the dollar-prefixed setText below from being reformatted again.
            if (!userInput.matches("^\\$(\\d{1,3}(\\,\\d{3})*|(\\d+))(\\.\\d{2})?$")) {

                String cleanString = userInput.replaceAll("[^\\d]", "");
                StringBuilder builder = new StringBuilder(cleanString);

                // Example: the digits "0012" lose one zero to become "012", then render as "0.12";
                // the loop always keeps at least three digits.
                while (builder.length() > 3 && builder.charAt(0) == '0') {
                    builder.deleteCharAt(0);
                }
                while (builder.length() < 3) {
                    builder.insert(0, '0');
                }
                builder.insert(builder.length() - 2, '.');

                current = builder.toString();

                // Both setText calls re-fire the watchers, so on the PRICE slide
                // priceInputTextChanged stores each intermediate string and the last one stored is
                // the dollar-prefixed text.
                currencyTextWatcher.setText(builder.toString());
                currencyTextWatcher.setTextKeepState("$" + builder.toString());

                // Places the cursor after the last digit: the length of "12.34" plus one for the
                // dollar sign.
                Selection.setSelection(currencyTextWatcher.getEditableText(), builder.toString().length() + 1);
            }

        }

    }

    // -------------------------------------------------------------------------------------------
    //
    // Text Changed Methods
    //
    // -------------------------------------------------------------------------------------------

    @TextChange
    void nameInputTextChanged(CharSequence s){
        // Only the slide whose state owns this input writes to the model and posts the event.
        if (state == State.NAME) {
            String text = s.toString();
            letterCampaign.setName(text);
            getEventBus().post(new CampaignEvent.Name());
        }
    }

    @AfterTextChange
    void nameInputAfterTextChanged(final TextView textView, Editable s){
        // Keeps the cursor at the end after every change, including text replaced by nameEvent.
        Selection.setSelection(textView.getEditableText(), s.length());
    }

    @TextChange
    void causeInputTextChanged(CharSequence s){
        if (state == State.CAUSE) {
            String text = s.toString();
            letterCampaign.setCause(text);
            getEventBus().post(new CampaignEvent.Description());
        }
    }

    @AfterTextChange
    void causeInputAfterTextChanged(final TextView textView, Editable s){
        Selection.setSelection(textView.getEditableText(), s.length());
    }

    @TextChange
    void limitInputTextChanged(CharSequence s){
        if (state == State.LIMIT){
            String text = s.toString();
            // The raw text goes to setStringLimit; limitPolicyRespected checks the model's numeric
            // getLimit.
            letterCampaign.setStringLimit(text);
            getEventBus().post(new CampaignEvent.Limit());
        }
    }

    @AfterTextChange
    void limitInputAfterTextChanged(final TextView textView, Editable s){
        Selection.setSelection(textView.getEditableText(), s.length());
    }

    @TextChange
    void priceInputTextChanged(CharSequence s){
        if (state == State.PRICE) {
            String text = s.toString();
            // On the PRICE slide this receives the text before and after fixCurrency reformats it.
            letterCampaign.setStringPrice(text);
            getEventBus().post(new CampaignEvent.Price());
        }
    }

    @AfterTextChange
    void priceInputAfterTextChanged(final TextView textView, Editable s){
        // The price input gets currency reformatting instead of plain cursor placement, because
        // fixCurrency positions the cursor itself.
        fixCurrency(textView, s);
    }


    // -------------------------------------------------------------------------------------------
    //
    // Events
    //
    // -------------------------------------------------------------------------------------------

    @Subscribe
    public void nameEvent(CampaignEvent.SumName event) {
        // Pushes the model's name back into the input; the inequality check avoids a setText that
        // would re-fire the watchers and post another Name event.
        String name = letterCampaign.getName();
        if (state == State.NAME && !name.equals(nameInput.getText().toString())) {
            nameInput.setText(name);
        }
    }

    @Subscribe
    public void descriptionEvent(CampaignEvent.SumDescription event) {
        String cause = letterCampaign.getCause();
        if (state == State.CAUSE && !cause.equals(causeInput.getText().toString())) {
            causeInput.setText(cause);
        }
    }

    @Subscribe
    public void limitEvent(CampaignEvent.SumLimit event) {
        // Same sync for the limit, compared in the model's string form.
        String limit = letterCampaign.getLimitString();
        if (state == State.LIMIT && !limit.equals(limitInput.getText().toString())) {
            limitInput.setText(limit);
        }
    }

    @Subscribe
    public void priceEvent(CampaignEvent.SumPrice event) {
        // Same sync for the price; a differing value set here then passes through fixCurrency via
        // the watcher.
        String price = letterCampaign.getPriceString();
        if (state == State.PRICE && !price.equals(priceInput.getText().toString())) {
            priceInput.setText(price);
        }
    }

}
