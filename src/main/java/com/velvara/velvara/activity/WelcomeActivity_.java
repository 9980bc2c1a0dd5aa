/*
 * Subclass of WelcomeActivity that sets the welcome_page layout, binds logoImageView and then
 * calls init(). The static intent() returns a builder for the Intent that starts it.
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
 * Runs WelcomeActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners, and builds the intents that start it.
 */
public final class WelcomeActivity_ extends WelcomeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectExtras_();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_page);
        // Binding runs after setContentView because findViewById only sees the views of a layout
        // already set, so init() runs with logoImageView filled in.
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {

        }
    }

    private void onViewChanged_() {
        logoImageView = findViewById(R.id.logoImageView);
        init();
    }

    public static WelcomeActivity_.IntentBuilder_ intent(Context context) {
        return new WelcomeActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<WelcomeActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, WelcomeActivity_.class);
        }


        /**
         * The request code takes effect only when the builder's context is an Activity. From any
         * other context the activity is started plainly and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
