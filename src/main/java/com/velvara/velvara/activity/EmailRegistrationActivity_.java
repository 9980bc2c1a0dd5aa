/*
 * Prepares EmailRegistrationActivity for a run. onCreate reads an optional forwarded Intent and a
 * SocialNetworkParam from the extras before the base onCreate, then sets
 * activity_email_registration. onViewChanged_ binds the form fields and layouts, wires the
 * confirm, terms and back clicks, and calls init() last. IntentBuilder_ writes the two extras and
 * launches from a Context.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.content.Intent;
import com.velvara.velvara.model.SocialNetworkParam;
import com.velvara.velvara2.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Runs EmailRegistrationActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners, and builds the intents that start it.
 */
public final class EmailRegistrationActivity_ extends EmailRegistrationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both extras are in place before super.onCreate runs.
        injectExtras_();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_registration);
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("intent")) {
                // Each key is checked on its own, so either extra may be absent and that field
                // keeps its prior value.
                intent = extras_.getParcelable("intent");
            }
            if (extras_.containsKey("socialNetworkParam")) {
                socialNetworkParam = extras_.getParcelable("socialNetworkParam");
            }
        }
    }

    private void onViewChanged_() {
        // Must run after setContentView, since these lookups search the content view just set.
        nameField = findViewById(R.id.nameField);
        emailField = findViewById(R.id.emailField);
        passwordField = findViewById(R.id.passwordField);
        passwordLayout = findViewById(R.id.passwordLayout);
        signUpLayout = findViewById(R.id.signUpLayout);
        titleBar = findViewById(R.id.titleBar);
        signUpForm = findViewById(R.id.signUpForm);
        // The three click targets are not null-checked. A layout lacking confirm, tosView or
        // backButton makes onCreate throw.
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
        findViewById(R.id.tosView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tosView();
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backButton();
            }
        });
        // Runs after all seven fields and three handlers are set.
        init();
    }

    public static EmailRegistrationActivity_.IntentBuilder_ intent(Context context) {
        return new EmailRegistrationActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<EmailRegistrationActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, EmailRegistrationActivity_.class);
        }

        public EmailRegistrationActivity_.IntentBuilder_ intent(Intent intent) {
            // Written under "intent", the key injectExtras_ reads.
            return super.extra("intent", intent);
        }

        public EmailRegistrationActivity_.IntentBuilder_ socialNetworkParam(SocialNetworkParam socialNetworkParam) {
            // Stored as a Parcelable under "socialNetworkParam" and read back with getParcelable.
            return super.extra("socialNetworkParam", socialNetworkParam);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                // Only an Activity context receives the result for requestCode.
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // Any other context ignores requestCode and lastOptions.
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
