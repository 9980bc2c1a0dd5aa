/*
 * Starts and wires up the mailing-address screen. The incoming intent's "letter" extra is copied
 * into the letter field, the layout is inflated, the views are bound to fields, the cancel, next
 * and switch callbacks are attached, and init() runs last. IntentBuilder_ writes the same "letter"
 * key that injectExtras_ reads, so callers pass a Letter through it.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.velvara.velvara.model.Letter;
import com.velvara.velvara2.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Runs MailingAddressActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners, and builds the intents that start it.
 */
public final class MailingAddressActivity_ extends MailingAddressActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so letter is already filled in when the parent's onCreate
        // executes.
        injectExtras_();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mailing_address);
        // Must follow setContentView, because every findViewById in onViewChanged_ searches the
        // layout inflated just above.
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "letter" key, letter keeps whatever value it already had.
        if (extras_ != null) {
            if (extras_.containsKey("letter")) {
                letter = extras_.getParcelable("letter");
            }
        }
    }

    private void onViewChanged_() {
        nameField = findViewById(R.id.nameField);
        address1Field = findViewById(R.id.address1Field);
        address2Field = findViewById(R.id.address2Field);
        cityField = findViewById(R.id.cityField);
        stateField = findViewById(R.id.stateField);
        postalCodeField = findViewById(R.id.postalCodeField);
        internationalSwitch = findViewById(R.id.internationalSwitch);
        countrySpinner = findViewById(R.id.countrySpinner);
        // The layout must contain both button ids, since the lookup result is used without a null
        // check.
        findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelButton();
            }
        });
        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextButton();
            }
        });
        // Fires on every toggle in either direction; the new checked state is not passed on.
        internationalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                internationalSwitch();
            }
        });
        // Called after all fields and listeners are set, so init() can use any of them.
        init();
    }

    public static MailingAddressActivity_.IntentBuilder_ intent(Context context) {
        return new MailingAddressActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<MailingAddressActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, MailingAddressActivity_.class);
        }

        public MailingAddressActivity_.IntentBuilder_ letter(Letter letter) {
            return super.extra("letter", letter);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result; any other context starts the screen
            // plainly, dropping requestCode and lastOptions.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
