/*
 * Prepares EmailLoginActivity for a run. onCreate injects the optional forwarded Intent before the
 * base onCreate, then sets activity_email_login and binds the two fields and three click handlers
 * in onViewChanged_, which ends by calling init(). Views are bound directly, with no notifier
 * involved, and a later setContentView or setIntent is not reflected here. IntentBuilder_ builds
 * the launch intent from a Context and can carry an Intent extra for the login screen.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.content.Intent;
import com.velvara.velvara2.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Runs EmailLoginActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners, and builds the intents that start it.
 */
public final class EmailLoginActivity_ extends EmailLoginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, so the base onCreate can already read the intent field.
        injectExtras_();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        // Must follow setContentView: before that, findViewById returns null and the listener
        // calls below would throw.
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("intent")) {
                // Reads the Intent stored by the builder's intent() under the literal key
                // "intent".
                intent = extras_.getParcelable("intent");
            }
        }
    }

    private void onViewChanged_() {
        emailField = findViewById(R.id.emailField);
        passwordField = findViewById(R.id.passwordField);
        // The result of findViewById is not null-checked. The layout must contain back, confirm
        // and forgetPassword, or onCreate throws NullPointerException.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
        findViewById(R.id.forgetPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgetPassword();
            }
        });
        // Runs once, after the fields and handlers are in place.
        init();
    }

    public static EmailLoginActivity_.IntentBuilder_ intent(Context context) {
        return new EmailLoginActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<EmailLoginActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, EmailLoginActivity_.class);
        }

        public EmailLoginActivity_.IntentBuilder_ intent(Intent intent) {
            // Stores the given Intent as a Parcelable extra. The bare intent in startForResult is
            // the builder's own launch intent, not this argument.
            return super.extra("intent", intent);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an Activity, the result for requestCode comes back to that activity.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // For other contexts, both requestCode and lastOptions are ignored and the
                // activity is simply started.
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
