/*
 * Copies the letter, recipient email and recipient message from the start intent into
 * PostalDeliveryReviewActivity's fields. It then inflates postal_delivery_review, finds the
 * package price, description, recipient address, international extra and total views, wires the
 * cancel and next buttons, and calls init. IntentBuilder_ writes the three extras under the same
 * string keys that injectExtras_ reads, so changing a key on one side alone leaves that field
 * unset.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara2.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Runs PostalDeliveryReviewActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners, and builds the intents that start it.
 */
public final class PostalDeliveryReviewActivity_ extends PostalDeliveryReviewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras come first, so the fields hold them before super.onCreate and init run.
        injectExtras_();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.postal_delivery_review);
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("letter")) {
                letter = extras_.getParcelable("letter");
            }
            // Each key is read independently, so an intent may carry any subset of the three.
            if (extras_.containsKey("recipientEmail")) {
                recipientEmail = extras_.getString("recipientEmail");
            }
            if (extras_.containsKey("recipientMessage")) {
                recipientMessage = extras_.getString("recipientMessage");
            }
        }
    }

    /**
     * Called after setContentView, because before it every findViewById here would return null.
     */
    private void onViewChanged_() {
        packagePriceView = findViewById(R.id.packagePriceView);
        packageDescriptionTextView = findViewById(R.id.packageDescriptionTextView);
        recipientAddressTextView = findViewById(R.id.recipientAddressTextView);
        intlExtraPriceView = findViewById(R.id.intlExtraPriceView);
        totalPriceView = findViewById(R.id.totalPriceView);
        findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelButton();
            }
        });
        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextButton();
            }
        });
        // init sees all five views and both listeners in place.
        init();
    }

    public static PostalDeliveryReviewActivity_.IntentBuilder_ intent(Context context) {
        return new PostalDeliveryReviewActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PostalDeliveryReviewActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PostalDeliveryReviewActivity_.class);
        }

        public PostalDeliveryReviewActivity_.IntentBuilder_ letter(Letter letter) {
            // Returns the builder for chaining, for example
            // intent(this).letter(l).recipientEmail(e).startForResult(3).
            return super.extra("letter", letter);
        }

        public PostalDeliveryReviewActivity_.IntentBuilder_ recipientEmail(String recipientEmail) {
            return super.extra("recipientEmail", recipientEmail);
        }

        public PostalDeliveryReviewActivity_.IntentBuilder_ recipientMessage(String recipientMessage) {
            return super.extra("recipientMessage", recipientMessage);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity gets a result back. Any other Context starts the screen without the
            // request code or lastOptions.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
