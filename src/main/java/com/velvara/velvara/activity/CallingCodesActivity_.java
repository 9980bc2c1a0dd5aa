/*
 * Binding follows setContentView directly inside onCreate, with no notifier involved, so it runs
 * once per creation and only after the parent's onCreate has finished.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;

import com.velvara.velvara2.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Runs CallingCodesActivity in the AndroidAnnotations 4 form: sets its layout, binds its list, header and back
 * button, hands the tapped item to listView, and builds the intents that start it.
 */
public final class CallingCodesActivity_ extends CallingCodesActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs before any view exists, so it cannot use the bound fields
        // yet.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calling_codes);
        onViewChanged_();
    }

    private void onViewChanged_() {
        listHeaderView = findViewById(R.id.listHeaderView);
        listView = findViewById(R.id.listView);
        // These calls have no null checks, so the layout must contain backButton and listView.
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backButton();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items must be CallingCode objects, because the cast fails for
                // anything else.
                listView(((CallingCode) parent.getAdapter().getItem(position)));
            }
        });
        // Called after the listeners are set, so init() finds the list and the header bound.
        init();
    }

    public static CallingCodesActivity_.IntentBuilder_ intent(Context context) {
        return new CallingCodesActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CallingCodesActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, CallingCodesActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context gets a result for requestCode; any other context starts the
            // screen without the options and without a result.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
