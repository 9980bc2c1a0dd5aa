/*
 * Lets the signed-in user edit their saved mailing address. init fills the fields from the current
 * user's address and selects its country in the spinner. Confirm validates the required fields,
 * posts the address to the profile endpoint, and on success updates the cached user and shows a
 * notice that closes the screen. When the screen was opened through an ACTION_VIEW intent, init
 * may close it before it loads. Cancel then starts MainActivity in a fresh task instead of going
 * back.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.velvara.velvara.model.MailingAddress;
import com.velvara.velvara.model.User;
import com.velvara.velvara.util.ValidationListener;
import com.velvara.velvara2.R;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

public class MailingAddressSettingActivity extends BaseActivity {

    @ViewById
    Spinner countrySpinner;
    @NotEmpty(messageResId = R.string.error_field_required, sequence=1)
    @ViewById
    EditText mailingNameField;
    @NotEmpty(messageResId = R.string.error_field_required, sequence=2)
    @ViewById
    EditText address1Field;
    @ViewById
    EditText address2Field;
    @NotEmpty(messageResId = R.string.error_field_required, sequence=3)
    @ViewById
    EditText cityField;
    @NotEmpty(messageResId = R.string.error_field_required, sequence=4)
    @ViewById
    EditText stateField;
    @NotEmpty(messageResId = R.string.error_field_required, sequence=5)
    @ViewById
    EditText postalCodeField;
    User user;

    @AfterViews
    void init() {

        // For ACTION_VIEW launches, loginRequiredByActionView decides whether to stop here.
        // Returning right after finish() keeps the code below from using a current user.
        if(Intent.ACTION_VIEW.equals(getIntent().getAction()) && loginRequiredByActionView(getIntent())) {

            finish();
            return;

        }

        // The user is kept in a field so that the success callback in confirmButton can update the
        // same object later.
        user = userManager.getCurrentUser();

        ArrayAdapter adapter = countrySpinnerAdapter(countrySpinner);

        if(user.getUserAddress() != null) {

            MailingAddress address = user.getUserAddress();

            mailingNameField.setText(address.getName());
            address1Field.setText(address.getAddressLineOne());

            // Line two is set only when it is not null. Otherwise the field keeps its layout
            // default.
            if(address.getAddressLineTwo() != null) {

                address2Field.setText(address.getAddressLineTwo());

            }

            cityField.setText(address.getCity());
            stateField.setText(address.getState());
            postalCodeField.setText(address.getZipcode());

            // The selection comes from the address's country field.
            countrySpinner.setSelection(adapter.getPosition(address.getCountry()));

        }

    }

    @Click
    void cancelButton() {

        // A screen opened through ACTION_VIEW may have no app screen beneath it. It therefore
        // starts MainActivity in a new, cleared task without animation, instead of going back.
        if(Intent.ACTION_VIEW.equals(getIntent().getAction())) {

            MainActivity_.intent(MailingAddressSettingActivity.this)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NO_ANIMATION).start();

        } else {

            super.onBackPressed();

        }

    }

    @Click
    void confirmButton() {

        startValidation(new ValidationListener() {
            @Override
            public void onValidationSucceeded() {

                final ProgressDialog spinner = spinner(R.string.saving);

                spinner.show();

                JsonObject params = new JsonObject();
                JsonObject profile = new JsonObject();
                JsonObject userAddressAttributes = new JsonObject();

                final String name = mailingNameField.getText().toString();
                final String addressLineOne = address1Field.getText().toString();
                final String addressLineTwo = address2Field.getText().toString();
                final String city = cityField.getText().toString();
                final String state = stateField.getText().toString();
                final String zipCode = postalCodeField.getText().toString();
                final String country = countrySpinner.getSelectedItem().toString();
                final boolean international;

                // The international flag comes from the country name. Any value other than exactly
                // "United States" counts as international; for example, "Canada" gives true and
                // "United States" gives false.
                if(!country.equals("United States")) {

                    international = true;

                } else {

                    international = false;

                }

                // The request body has the form {"user": {"user_address_attributes": {...}}}. Line
                // two is sent even when empty, and international is sent as the string "1" or "0",
                // not as a boolean.
                userAddressAttributes.addProperty("name", name);
                userAddressAttributes.addProperty("address_line_one", addressLineOne);
                userAddressAttributes.addProperty("address_line_two", addressLineTwo);
                userAddressAttributes.addProperty("city", city);
                userAddressAttributes.addProperty("state", state);
                userAddressAttributes.addProperty("zipcode", zipCode);
                userAddressAttributes.addProperty("country", country);
                userAddressAttributes.addProperty("international", international ? "1" : "0");

                profile.add("user_address_attributes", userAddressAttributes);
                params.add("user", profile);

                restClient.updateMyProfile(params, new RetrofitCallback<Response>(spinner) {
                    @Override
                    public void success(Response response, Response response2) {

                        // The spinner is dismissed here, before the notice dialog is shown, even
                        // though it was also handed to RetrofitCallback.
                        dismissSpinner(spinner);

                        // The cached user is updated from the final local copies of the values
                        // that were sent, without reading a response body. A later reopen of this
                        // screen will therefore show these values.
                        MailingAddress address = new MailingAddress(name, addressLineOne, addressLineTwo, city, state, zipCode, country, international);

                        user.setUserAddress(address);

                        noticeDialogBuilder(R.string.mailing_address_changed)
                            .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    finish();

                                }
                            })
                            .show();

                    }
                });

            }
        });

    }

}
