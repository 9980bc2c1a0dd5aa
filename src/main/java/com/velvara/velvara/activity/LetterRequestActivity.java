/*
 * Shows a person's current letter campaign and takes payment to request a letter from them.
 * requestLetter opens a card dialog that offers either the user's saved card or a card form. A
 * confirmed new card is first turned into a Stripe token, then postPurchase sends the purchase
 * with that token id, or with null for the saved card. On success the card dialog closes and a
 * confirmation dialog finishes the activity; the sendNewCard field, shared with the dialog
 * callback, decides which card path the positive button takes.
 */
package com.velvara.velvara.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.devmarvel.creditcardentry.library.CreditCard;
import com.devmarvel.creditcardentry.library.CreditCardForm;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.LetterCampaign;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.Views;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

@EActivity(R.layout.letter_request_activity)
public class LetterRequestActivity extends BaseActivity {
    @ViewById
    SimpleDraweeView avatarIcon;

    @ViewById
    TextView campaignName;

    @ViewById
    TextView campaignLimit;

    @ViewById
    TextView campaignPrice;

    @ViewById
    TextView campaignDescription;

    @ViewById
    TextView personOfNote;

    @ViewById
    Toolbar toolbar;

    @ViewById
    EditText message;

    /**
     * The person whose campaign is shown; kept across recreation.
     */
    @Extra
    @InstanceState
    User user;

    @ViewById
    View mainContent;

    /**
     * true once the card form is the active input, either because no saved card exists or after
     * the edit button; it is not reset between dialogs.
     */
    boolean sendNewCard = false;

    private static final String TAG = "LetterRequestActivity";

    private User currentUser;

    @AfterViews
    void init() {
        // Cached once; the payment checks later read the saved card from this copy.
        currentUser = UserSession.getUser();
        setUpToolBar();
        CustomImageLoader.displayImage(user.getAvatarUri(), avatarIcon, true);
        // Without a campaign the labels keep their layout text.
        if (user.getCurrentCampaign() != null) {
            LetterCampaign currentCamapaign = user.getCurrentCampaign();
            personOfNote.setText(getString(R.string.campaign_person_of_note, user.getName()));
            campaignName.setText(getString(R.string.campaign_name_holder, currentCamapaign.getName()));
            campaignDescription.setText(getString(R.string.campaign_cause_holder, currentCamapaign.getCause()));
            campaignLimit.setText(getString(R.string.campaign_limit_holder, currentCamapaign.getLimit()));
            campaignPrice.setText(getString(R.string.campaign_price_holder, currentCamapaign.getPriceString()));
        }
        setUpToHide(mainContent);
    }

    @Click
    void requestLetter() {
        // Returning here ensures the campaign exists when postPurchase reads its id.
        if (user.getCurrentCampaign() == null) {
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_credit_card, null, false);
        final CreditCardForm creditCardForm = (CreditCardForm) view.findViewById(R.id.creditCardForm);
        final TextView existingCard = (TextView) view.findViewById(R.id.existingCard);
        if (currentUser.getStripeCustomer() != null) {
            // For example, brand "Visa" with last4 42 prints "Visa **** **** **** 0042"; the form
            // is hidden while the saved card is offered.
            existingCard.setText(String.format(Locale.US, "%s **** **** **** %04d", currentUser.getStripeCustomer().getBrand(), currentUser.getStripeCustomer().getLast4()));
            Views.setGone(creditCardForm);
        } else {
            Views.setGone(existingCard);
            // With no saved card the form is the only choice, so positive must take the new-card
            // path.
            sendNewCard = true;
        }
        new MaterialDialog.Builder(this)
                .customView(view, true)
                .title(R.string.pay_with)
                .positiveText(R.string.credit_card_ok)
                .negativeText(R.string.credit_card_cancel)
                .neutralText(R.string.credit_card_edit)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .autoDismiss(false)
                .typeface("Lato-Light.ttf", "Lato-Light.ttf")
                .positiveColor(ContextCompat.getColor(this, R.color.palette_color_blue))
                .neutralColor(ContextCompat.getColor(this, R.color.palette_color_purple))
                .negativeColor(ContextCompat.getColor(this, R.color.palette_color_red))
                .onAny(
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                switch (which) {
                                    case POSITIVE: {
                                        // Saved-card path: no token is created, and the purchase
                                        // goes out with a null token id.
                                        if (currentUser.getStripeCustomer() != null && !sendNewCard) {
                                            stripeCardToken(null, dialog);
                                            break;
                                        } else if (sendNewCard && creditCardForm.isCreditCardValid()) {
                                            Card stripeCard = getStripeCard(creditCardForm.getCreditCard());
                                            stripeCardToken(stripeCard, dialog);
                                            break;
                                        }
                                    }
                                    // no usable card: fall through and show the card form
                                    case NEUTRAL: {
                                        // Edit, or a positive press without a usable card, swaps
                                        // the saved card for the form and makes positive use the
                                        // form from now on.
                                        Views.setVisible(creditCardForm);
                                        Views.setGone(existingCard);
                                        sendNewCard = true;
                                    }
                                    break;
                                    case NEGATIVE: {
                                        // Cancel is the only button that closes the dialog
                                        // directly.
                                        dialog.dismiss();
                                    }
                                    break;
                                }
                            }
                        })
                .build()
                .show();
    }

    private void postPurchase(final Dialog tempDialog, String tokenId) {
        String messageText = message.getText().toString();
        // A blank message is sent as an empty string.
        if (TextUtils.isEmpty(messageText)) {
            messageText = "";
        }
        // The progress dialog is also handed to RetrofitCallback; on success both it and the card
        // dialog are dismissed here.
        final ProgressDialog progressDialog = spinner(this, R.string.loading);
        progressDialog.show();
        restClient.purchaseLetterRequest(currentUser.get_id(),
                tokenId,
                "stripe",
                messageText,
                user.getCurrentCampaign().get_id(),
                new RetrofitCallback<Purchase>(progressDialog) {
                    @Override
                    public void success(Purchase purchase, Response response) {
                        tempDialog.dismiss();
                        progressDialog.dismiss();
                        showConfirmationDialog();
                    }
                });
    }

    private void showConfirmationDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.autograf_purchased)
                .content(getString(R.string.autograf_purchased_text, user.getName()))
                .positiveText(R.string.ok)
                .canceledOnTouchOutside(false)
                .typeface("Lato-Light.ttf", "Lato-Light.ttf")
                .positiveColor(ContextCompat.getColor(this, R.color.palette_color_blue))
                .onAny(
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Any button closes this screen once the purchase is confirmed.
                                finish();
                            }
                        })
                .build()
                .show();
    }

    @Click
    void autografsGuarantee() {
        new MaterialDialog.Builder(this)
                .title(R.string.autografs_guarantee)
                .content(R.string.autografs_guarantee_text)
                .positiveText(R.string.ok)
                .canceledOnTouchOutside(false)
                .typeface("Lato-Light.ttf", "Lato-Light.ttf")
                .positiveColor(ContextCompat.getColor(this, R.color.palette_color_blue))
                .build()
                .show();
    }

    private Card getStripeCard(CreditCard creditCard) {
        // Maps the form's card to Stripe's Card as number, expiry month, expiry year and security
        // code.
        return new Card(creditCard.getCardNumber(),
                creditCard.getExpMonth(),
                creditCard.getExpYear(),
                creditCard.getSecurityCode());
    }

    private void stripeCardToken(Card card, final Dialog tempDialog) {
        // null means the saved card is used, so no token is created.
        if (card == null) {
            postPurchase(tempDialog, null);
            return;
        }
        // The token is created with the publishable key from resources, and its id is what
        // postPurchase sends.
        Stripe stripe = new Stripe(this, getString(R.string.com_stripe_publishable_key));
        stripe.createToken(card, new TokenCallback() {
            @Override
            public void onSuccess(Token token) {
                postPurchase(tempDialog, token.getId());
            }

            @Override
            public void onError(Exception error) {
                // On failure only a log line is written, and the card dialog stays open.
                Logger.log(3, TAG, "Error -> " + error.getMessage());
            }
        });
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(R.string.letter_request_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
