/*
 * Lets the signed-in user edit name, country, postal code and bio, and sends them to the server as
 * a profile update. init pre-fills the fields from the current user held by userManager.
 * confirmButton validates the three text fields before building the request. The local user object
 * takes the sent values only after the server succeeds and the user taps OK on the notice; then
 * the screen closes.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.velvara.velvara.model.User;
import com.velvara.velvara.util.ValidationListener;
import com.velvara.velvara2.R;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

@EActivity(R.layout.profile_setting)
public class ProfileSettingActivity extends BaseActivity {

    @ViewById
    Spinner countrySpinner;

    /**
     * Validation runs in sequence order: name, then postal code, then bio, each required to be
     * non-empty.
     */
    @NotEmpty(messageResId = R.string.error_field_required, sequence = 1)
    @ViewById
    EditText nameField;

    @NotEmpty(messageResId = R.string.error_field_required, sequence = 2)
    @ViewById
    EditText postalCodeField;

    @NotEmpty(messageResId = R.string.error_field_required, sequence = 3)
    @ViewById
    EditText bioField;

    User user;

    /**
     * Sets each field only from a non-null user value, so a missing value keeps the layout's
     * default text.
     */
    void init() {
        user = userManager.getCurrentUser();
        ArrayAdapter adapter = countrySpinnerAdapter(countrySpinner);
        if (user.getName() != null)
            nameField.setText(user.getName());
        if (user.getCountry() != null) {
            // getPosition returns -1 when the stored country is not among the adapter's items; the
            // spinner then keeps its current selection.
            int position = adapter.getPosition(user.getCountry());
            if (position >= 0)
                countrySpinner.setSelection(position);
        }
        if (user.getZipcode() != null)
            postalCodeField.setText(user.getZipcode());
        if (user.getBio() != null)
            bioField.setText(user.getBio());
        bioField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newString = s.toString();
                // Strips every newline so the bio stays on one line. setText fires this watcher
                // again, but the second pass finds no newline and stops, so it does not loop.
                if (newString.contains("\n")) {
                    newString = newString.replaceAll("\n", "");
                    bioField.setText(newString);
                }
            }
        });
    }

    @Click
    void cancelButton() {
        finish();
    }

    @Click
    void confirmButton() {
        startValidation(new ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                JsonObject params = new JsonObject();
                JsonObject profile = new JsonObject();
                // The values are captured as finals so the dialog callback applies exactly what
                // was sent, even if the fields change meanwhile.
                final String name = nameField.getText().toString();
                final String zipCode = postalCodeField.getText().toString();
                final String country = countrySpinner.getSelectedItem().toString();
                final String bio = bioField.getText().toString();
                profile.addProperty("name", name);
                profile.addProperty("zipcode", zipCode);
                profile.addProperty("country", country);
                profile.addProperty("bio", bio);
                params.add("user", profile);
                ProgressDialog spinner = spinner(null);
                spinner.show();
                restClient.updateMyProfile(params, new RetrofitCallback<Response>(spinner) {
                    @Override
                    public void success(Response response, Response response2) {
                        noticeDialogBuilder(R.string.profile_changed)
                                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The in-memory user changes only here, after the server's
                                        // success and the OK tap.
                                        user.setName(name);
                                        user.setZipcode(zipCode);
                                        user.setCountry(country);
                                        user.setBio(bio);
                                        finish();
                                    }
                                }).show();
                    }
                });
            }
        });
    }
}
