/*
 * Shows the postal delivery package for a letter, the recipient's address or email, and the
 * resulting prices, then moves on to the payment screen. Before moving on, the server must have
 * stored the letter's destination and returned new payment info. On layout, init starts both
 * requests with nothing to run afterwards and fills the views from the letter's postal package.
 * The request callbacks set addressSaved and paymentInfo, which nextButton checks. If either is
 * still missing when Next is tapped, nextButton reissues that request and calls itself again from
 * its callback, guarded by nextRequest.
 */
package com.velvara.velvara.activity;

import android.util.Log;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara.model.MailingAddress;
import com.velvara.velvara.model.NewPaymentInfo;
import com.velvara.velvara2.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

@EActivity(R.layout.postal_delivery_review)
public class PostalDeliveryReviewActivity extends BaseActivity {

    @Extra
    Letter letter;

    /**
     * Not an extra: it stays null until loadPaymentInfo's success callback fills it.
     */
    NewPaymentInfo paymentInfo;

    @Extra
    String recipientEmail;

    @Extra
    String recipientMessage;

    @ViewById
    TextView packagePriceView;
    @ViewById
    TextView packageDescriptionTextView;

    @ViewById
    TextView recipientAddressTextView;
    @ViewById
    TextView intlExtraPriceView;
    @ViewById
    TextView totalPriceView;

    @AfterViews
    void init() {
        // Both requests start here with no continuation, so they may already be done by the time
        // Next is tapped; nextButton repeats whichever has not finished.
        saveAddressOrRecipientEmail(null);
        loadPaymentInfo(null);
        com.velvara.velvara.model.Package postalPackage = letter.getPostalDeliveryPackage();
        packagePriceView.setText(postalPackage.getPrice());
        // Builds the name in upper case, a blank line, then the detailed description.
        String packageDesc = String.format("%s\n\n%s", postalPackage.getName().toUpperCase(), postalPackage.getDetailedDescription());
        packageDescriptionTextView.setText(packageDesc);

        MailingAddress address = letter.getLetterAddress();
        // A letter with no mailing address goes by email, so the recipient's email takes the
        // address slot and no international extra applies.
        if (address != null) {
            recipientAddressTextView.setText(address.getJoinedAddress());
            // An international address shows the package's international extra and international
            // price; a domestic one shows the free text and the base price.
            intlExtraPriceView.setText(address.isInternational() ? postalPackage.getIntlExtra() : getText(R.string.free));
            totalPriceView.setText(address.isInternational() ? postalPackage.getIntlPrice() : postalPackage.getPrice());
        } else {
            recipientAddressTextView.setText(recipientEmail);
            intlExtraPriceView.setText(getText(R.string.free));
            totalPriceView.setText(postalPackage.getPrice());
        }
    }

    /**
     * Set true only in the save callbacks' success paths and never reset in this class.
     */
    boolean addressSaved;

    /**
     * Counts taps on Next. Only a callback from the latest tap calls nextButton again.
     */
    int nextRequest;

    /**
     * Asks the server for fresh payment info and stores it in paymentInfo. The after runnable,
     * when given, runs only from the success path, so the caller is resumed only once paymentInfo
     * is set.
     */
    private void loadPaymentInfo(final Runnable after) {
        restClient.newPayment(new RetrofitCallback<NewPaymentInfo>() {
            @Override
            public void success(NewPaymentInfo _newPaymentInfo, Response response) {
                Log.d("PostalDeliveryReviewActivity", "new payment info loaded");
                paymentInfo = _newPaymentInfo;
                if (after != null) {
                    after.run();
                }
            }
        });
    }

    /**
     * Stores the letter's destination on the server: the mailing address when the letter has one,
     * otherwise the recipient's email and message. Either success sets addressSaved before running
     * after.
     */
    private void saveAddressOrRecipientEmail(final Runnable after) {
        if (letter.getLetterAddress() != null) {
            JsonObject addressParams = buildAddressParams();
            restClient.saveLetter(addressParams, letter.getId(), new RetrofitCallback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    Log.d("PostalDeliveryReviewActivity", "letter address saved");
                    addressSaved = true;
                    if (after != null) {
                        after.run();
                    }
                }
            });
        } else {
            JsonObject addressParams = buildRecipientEmailParams();
            restClient.saveLetter(addressParams, letter.getId(), new RetrofitCallback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    Log.d("PostalDeliveryReviewActivity", "recipient's email saved");
                    addressSaved = true;
                    if (after != null) {
                        after.run();
                    }
                }
            });
        }
    }

    /**
     * Produces {"letter": {"letter_address": {...}, "send_to_type": "address"}}. addressJson is
     * attached before its fields are filled, which works because the same Gson object is
     * referenced. Call this only when the letter has an address.
     */
    private JsonObject buildAddressParams() {
        JsonObject ret = new JsonObject();
        JsonObject letterJson = new JsonObject();
        JsonObject addressJson = new JsonObject();
        letterJson.add("letter_address", addressJson);
        letterJson.addProperty("send_to_type", "address");
        ret.add("letter", letterJson);


        MailingAddress address = letter.getLetterAddress();
        addressJson.addProperty("name", address.getName());
        addressJson.addProperty("address_line_one", address.getAddressLineOne());
        addressJson.addProperty("address_line_two", address.getAddressLineTwo());
        addressJson.addProperty("city", address.getCity());
        addressJson.addProperty("state", address.getState());
        addressJson.addProperty("zipcode", address.getZipcode());
        addressJson.addProperty("country", address.getCountry());
        addressJson.addProperty("international", address.isInternational());
        return ret;
    }

    /**
     * Produces {"letter": {"send_to_type": "email", "send_to": email, "message_for_recipient":
     * message}} from the extras.
     */
    private JsonObject buildRecipientEmailParams() {
        JsonObject ret = new JsonObject();
        JsonObject letterJson = new JsonObject();
        ret.add("letter", letterJson);
        letterJson.addProperty("send_to_type", "email");
        letterJson.addProperty("send_to", recipientEmail);
        letterJson.addProperty("message_for_recipient", recipientMessage);
        return ret;
    }


    @Click
    void cancelButton() {
        onBackPressed();
    }

    @Click
    void nextButton() {
        // Whichever prerequisite is missing is fetched, then this method calls itself again, so it
        // proceeds only when both are ready. The save is always checked before payment info. Each
        // tap made while a request is pending starts another one, and only the latest tap goes on.
        final int request = ++nextRequest;
        if (addressSaved && paymentInfo != null) {
            // Both prerequisites are ready, so the letter and payment info go to the payment
            // screen.
            PaymentInfoActivity_.intent(this).letter(letter).newPaymentInfo(paymentInfo).start();
        } else if (!addressSaved) {
            saveAddressOrRecipientEmail(new Runnable() {
                @Override
                public void run() {
                    // Guards against a stale callback. For example, taps 1 and 2 each start a
                    // save. When tap 1's save returns, its request of 1 no longer equals
                    // nextRequest of 2, so only tap 2's callback re-enters nextButton.
                    if (request == nextRequest) {
                        nextButton();
                    }
                }
            });
        } else if (paymentInfo == null) {
            loadPaymentInfo(new Runnable() {
                @Override
                public void run() {
                    if (request == nextRequest) {
                        nextButton();
                    }
                }
            });
        }
    }
}
