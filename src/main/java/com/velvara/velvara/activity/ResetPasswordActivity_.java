/*
 * Starts ResetPasswordActivity with a phone extra, five bound views and four button clicks.
 * onCreate injects the extra, runs the parent onCreate, sets the layout and binds views directly.
 * onActivityResult sends replies for REQUEST_CALLING_CODE to onCallingCode. IntentBuilder_ writes
 * the phone extra and launches for a result when given an Activity.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.velvara.velvara2.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Runs ResetPasswordActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners (its own and PhoneActivity's), hands the calling code's result on, and builds the intents that
 * start it.
 */
public final class ResetPasswordActivity_ extends ResetPasswordActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra is read before the parent onCreate so phone is ready there.
        injectExtras_();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("phone")) {
                // phone changes only when the key is present; otherwise it keeps its prior value.
                phone = extras_.getString("phone");
            }
        }
    }

    private void onViewChanged_() {
        // Five views are kept as fields. The send-code, back and confirm buttons are looked up
        // only to attach clicks.
        callingCodeButton = findViewById(R.id.callingCodeButton);
        phoneField = findViewById(R.id.phoneField);
        verificationCodeField = findViewById(R.id.verificationCodeField);
        passwordField = findViewById(R.id.passwordField);
        passwordConfirmationField = findViewById(R.id.passwordConfirmationField);
        // callingCodeButton is used without a null check, so the layout must contain it.
        callingCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callingCodeButton();
            }
        });
        findViewById(R.id.sendCodeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCodeButton();
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backButton();
            }
        });
        findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmButton();
            }
        });
        // Called last, after every field and listener is set.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handles the result first; request codes other than REQUEST_CALLING_CODE only
        // reach it.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CALLING_CODE:
                // Passes on every result code, including a cancel, with data that may be null.
                onCallingCode(resultCode, data);
                break;
        }
    }

    public static ResetPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ResetPasswordActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ResetPasswordActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ResetPasswordActivity_.class);
        }

        public ResetPasswordActivity_.IntentBuilder_ phone(String phone) {
            // Same "phone" key that injectExtras_ reads.
            return super.extra("phone", phone);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive the result; other contexts start the screen
            // plainly.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
