/*
 * Wraps ChangePasswordSettingActivity: onCreate runs the parent's onCreate, sets the
 * change_password_setting layout and binds in place, with no notifier. The three password fields
 * are assigned, and the cancel and confirm buttons pass their taps to the parent's handlers of the
 * same names. Nothing else runs after binding, so the parent sees the fields only through those
 * handlers or later calls.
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
 * Runs ChangePasswordSettingActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners, and builds the intents that start it.
 */
public final class ChangePasswordSettingActivity_ extends ChangePasswordSettingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectExtras_();
        super.onCreate(savedInstanceState);
        // The layout is attached before onViewChanged_, whose lookups need it.
        setContentView(R.layout.change_password_setting);
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {

        }
    }

    private void onViewChanged_() {
        // A field is null if the layout lacks its id; the two button lookups have no null check,
        // so cancelButton and confirmButton must exist in the layout.
        oldPassword = findViewById(R.id.oldPassword);
        newPassword = findViewById(R.id.newPassword);
        confirmPassword = findViewById(R.id.confirmPassword);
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
    }

    public static ChangePasswordSettingActivity_.IntentBuilder_ intent(Context context) {
        return new ChangePasswordSettingActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ChangePasswordSettingActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ChangePasswordSettingActivity_.class);
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context gets a result for requestCode; any other context starts the
            // screen without options and without a result.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
