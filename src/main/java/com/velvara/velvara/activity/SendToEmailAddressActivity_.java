/*
 * Starts SendToEmailAddressActivity with an optional email extra and wires the
 * send_to_email_address_dialog_layout views through direct lookups, without a notifier. onCreate
 * reads the extra, runs the superclass's onCreate and sets the layout. It then binds emailField,
 * attaches the cancel and send handlers and calls init(), in that order. IntentBuilder_ stores the
 * email under the same key that the activity reads.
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
 * Runs SendToEmailAddressActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners, and builds the intents that start it.
 */
public final class SendToEmailAddressActivity_ extends SendToEmailAddressActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so email is already set when the superclass
        // runs.
        injectExtras_();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_to_email_address_dialog_layout);
        // Binding must follow setContentView, because lookups made before the layout is set return
        // null.
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // If the key is absent, email keeps its default value.
            if (extras_.containsKey("email")) {
                email = extras_.getString("email");
            }
        }
    }

    private void onViewChanged_() {
        emailField = findViewById(R.id.emailField);
        findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelButton();
            }
        });
        findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendButton();
            }
        });
        init();
    }

    public static SendToEmailAddressActivity_.IntentBuilder_ intent(Context context) {
        return new SendToEmailAddressActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SendToEmailAddressActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SendToEmailAddressActivity_.class);
        }

        public SendToEmailAddressActivity_.IntentBuilder_ email(String email) {
            // Uses the same "email" key that injectExtras_ checks, and returns the builder for
            // chaining.
            return super.extra("email", email);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context launches for a result; any other context starts the activity
            // without a requestCode or options.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
