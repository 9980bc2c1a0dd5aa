/*
 * Starts SlideShowActivity and wires the slideshow layout through direct lookups. onCreate runs
 * the superclass's onCreate, sets the layout, assigns done, viewPager, dotsViewGroup, last and
 * next, attaches the last, next and done handlers, and then calls init(). IntentBuilder_ offers no
 * extra setters, so the intent carries nothing that this class reads.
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
 * Runs SlideShowActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners, and builds the intents that start it.
 */
public final class SlideShowActivity_ extends SlideShowActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectExtras_();
        super.onCreate(savedInstanceState);
        // The layout must be set before onViewChanged_, because the lookups there return null
        // without it.
        setContentView(R.layout.slideshow);
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {

        }
    }

    private void onViewChanged_() {
        done = findViewById(R.id.done);
        viewPager = findViewById(R.id.viewPager);
        dotsViewGroup = findViewById(R.id.dotsViewGroup);
        last = findViewById(R.id.last);
        next = findViewById(R.id.next);
        // The same three views that are stored as fields also receive handlers, which forward to
        // last(), next() and done().
        findViewById(R.id.last).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                last();
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });
        // init() runs once every field and handler is in place.
        init();
    }

    public static SlideShowActivity_.IntentBuilder_ intent(Context context) {
        return new SlideShowActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SlideShowActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SlideShowActivity_.class);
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
