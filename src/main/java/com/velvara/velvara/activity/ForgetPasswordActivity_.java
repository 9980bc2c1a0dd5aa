/*
 * Opens the password-reset screen. onCreate copies an optional "email" extra into the email field,
 * runs the parent's onCreate, inflates forgetpassword_activity, then finds email_address, routes
 * clicks on back and reset to back() and reset(), and calls init(). The static intent() hands out
 * a builder that targets this class and can carry the email extra.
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
 * Runs ForgetPasswordActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners, and builds the intents that start it.
 */
public final class ForgetPasswordActivity_ extends ForgetPasswordActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so email is already filled when the parent's onCreate runs.
        // With no extras bundle or no "email" key, the field keeps its prior value.
        injectExtras_();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpassword_activity);
        // Must come after setContentView: before the layout is inflated, findViewById returns null
        // and the setOnClickListener calls would throw.
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("email")) {
                email = extras_.getString("email");
            }
        }
    }

    private void onViewChanged_() {
        email_address = findViewById(R.id.email_address);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        // init() runs last, once email_address and both click listeners are in place.
        init();
    }

    public static ForgetPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ForgetPasswordActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ForgetPasswordActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ForgetPasswordActivity_.class);
        }

        public ForgetPasswordActivity_.IntentBuilder_ email(String email) {
            return super.extra("email", email);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can take a result. Any other Context gets a plain
            // startActivity, so requestCode and lastOptions are not used there.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
