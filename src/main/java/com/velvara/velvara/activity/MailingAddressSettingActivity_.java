/*
 * Starts and wires up the mailing-address setting screen. onCreate runs the parent's onCreate,
 * inflates the layout, then binds the country spinner, the name and address fields and the cancel
 * and confirm buttons before calling init(). IntentBuilder_ adds no extras, so the screen is
 * started with nothing beyond its class.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.velvara.velvara2.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Runs MailingAddressSettingActivity in the AndroidAnnotations 4 form: sets its layout, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class MailingAddressSettingActivity_ extends MailingAddressSettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before onViewChanged_, whose lookups search it.
        setContentView(R.layout.mailing_address_setting);
        onViewChanged_();
    }

    private void onViewChanged_() {
        countrySpinner = findViewById(R.id.countrySpinner);
        mailingNameField = findViewById(R.id.mailingNameField);
        address1Field = findViewById(R.id.address1Field);
        address2Field = findViewById(R.id.address2Field);
        cityField = findViewById(R.id.cityField);
        stateField = findViewById(R.id.stateField);
        postalCodeField = findViewById(R.id.postalCodeField);
        // Both button ids must exist in the layout, as the lookup result is used without a null
        // check.
        findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelButton();
            }
        });
        findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmButton();
            }
        });
        // Runs only after every field and click listener has been assigned.
        init();
    }

    public static MailingAddressSettingActivity_.IntentBuilder_ intent(Context context) {
        return new MailingAddressSettingActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<MailingAddressSettingActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, MailingAddressSettingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With an Activity context the request code and options reach ActivityCompat;
            // otherwise the screen starts without a result to return.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
