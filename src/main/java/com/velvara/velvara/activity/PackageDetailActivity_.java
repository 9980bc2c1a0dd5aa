/*
 * Reads the package passed in the start intent, inflates package_detail, finds the gallery, text,
 * dots, price, description, printed-photos and quote views, wires the back and confirm buttons,
 * and then calls init. The static intent method returns IntentBuilder_, whose
 * postalDeliveryPackage setter stores the package under the same string key that injectExtras_
 * reads. Callers and this class stay in step only while both sides use that key.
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
 * Runs PackageDetailActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners, and builds the intents that start it.
 */
public final class PackageDetailActivity_ extends PackageDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are copied before super.onCreate, so postalDeliveryPackage already holds the
        // package during super.onCreate and when init runs.
        injectExtras_();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_detail);
        // Views can only be found after setContentView has inflated the layout; called any
        // earlier, every lookup here would return null.
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or without the key, postalDeliveryPackage keeps whatever value it had.
        if (extras_ != null) {
            if (extras_.containsKey("postalDeliveryPackage")) {
                postalDeliveryPackage = extras_.getParcelable("postalDeliveryPackage");
            }
        }
    }

    private void onViewChanged_() {
        galleryPager = findViewById(R.id.galleryPager);
        textView = findViewById(R.id.textView);
        dotsViewGroup = findViewById(R.id.dotsViewGroup);
        priceView = findViewById(R.id.priceView);
        descriptionView = findViewById(R.id.descriptionView);
        printedPhotosView = findViewById(R.id.printedPhotosView);
        customerQuotesView = findViewById(R.id.customerQuotesView);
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
        // init runs last, once every view field and both click listeners are bound.
        init();
    }

    public static PackageDetailActivity_.IntentBuilder_ intent(Context context) {
        return new PackageDetailActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PackageDetailActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PackageDetailActivity_.class);
        }

        public PackageDetailActivity_.IntentBuilder_ postalDeliveryPackage(com.velvara.velvara.model.Package postalDeliveryPackage) {
            return super.extra("postalDeliveryPackage", postalDeliveryPackage);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. Any other Context starts the screen without
            // the request code or lastOptions, so no result comes back for requestCode.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
