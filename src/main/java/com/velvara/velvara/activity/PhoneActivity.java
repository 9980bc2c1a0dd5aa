package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import retrofit.client.Response;

/**
 * Base of the screens that verify a phone number: the calling code (detected from the SIM or
 * locale, or picked in CallingCodesActivity), the number, and the code the server texts to it for
 * the subclass's purpose.
 */
public abstract class PhoneActivity extends BaseActivity {

    static final int REQUEST_CALLING_CODE = 1;

    @ViewById
    TextView callingCodeButton;

    @NotEmpty(sequence = 1)
    @ViewById
    EditText phoneField;

    @NotEmpty(sequence = 2)
    @ViewById
    EditText verificationCodeField;

    abstract void init();

    protected abstract String getVerificationPurpose();

    /**
     * Shows the calling code of the SIM's country, else of the locale's, as listed in phone.json
     * (the table CallingCodesActivity offers); nothing when it is not listed.
     */
    protected void detectCallingCode() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getSimCountryIso() : null;
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        try (InputStream in = getAssets().open("phone.json")) {
            JsonObject codes = new Gson().fromJson(new InputStreamReader(in), JsonObject.class);
            JsonElement code = codes.get(country.toUpperCase(Locale.US));
            if (code != null && !TextUtils.isEmpty(code.getAsString())) {
                callingCodeButton.setText("+" + code.getAsString().split("\\s*and\\s*")[0]);
            }
        } catch (IOException | RuntimeException e) {
            Log.w("PhoneActivity", "No calling code for " + country, e);
        }
    }

    /** The number with its calling code, as the server expects it. */
    protected String getPhoneNumber() {
        return callingCodeButton.getText().toString() + phoneField.getText().toString().trim();
    }

    @Click
    void callingCodeButton() {
        CallingCodesActivity_.intent(this).startForResult(REQUEST_CALLING_CODE);
    }

    @OnActivityResult(REQUEST_CALLING_CODE)
    void onCallingCode(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            callingCodeButton.setText(data.getStringExtra("CALLING_CODE"));
        }
    }

    /** Asks the server to text a verification code to the number. */
    @Click
    void sendCodeButton() {
        if (TextUtils.isEmpty(phoneField.getText())) {
            phoneField.setError(getString(com.velvara.velvara2.R.string.error_field_required));
            return;
        }
        restClient.verifyPhoneNumber(getPhoneNumber(), getVerificationPurpose(), new RetrofitCallback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                verificationCodeField.requestFocus();
            }
        });
    }
}
