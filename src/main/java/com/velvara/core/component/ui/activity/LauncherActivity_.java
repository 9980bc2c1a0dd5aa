/*
 * Adds to the launcher screen a setup step that runs before LauncherActivity's onCreate, and an
 * intent builder whose intents target this subclass.
 */
package com.velvara.core.component.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Subclass generated for LauncherActivity. Start it through intent(...).
 */
public final class LauncherActivity_
    extends LauncherActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so whatever it sets up is in place before
        // LauncherActivity starts the profile request; its body is empty.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static LauncherActivity_.IntentBuilder_ intent(Context context) {
        return new LauncherActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LauncherActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            // Passing LauncherActivity_.class makes the built intent open this subclass rather
            // than LauncherActivity.
            super(context, LauncherActivity_.class);
        }

        /**
         * A context that is not an Activity gets a plain start, and no result is delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                // From an Activity, the result comes back tagged with requestCode to that
                // Activity's onActivityResult; lastOptions goes along as the start options.
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
