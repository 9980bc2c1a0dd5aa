/*
 * Copies the letter and payment info from the start intent into PaymentInfoActivity's fields,
 * inflates payment_info, finds the existing-card text and the card form, wires payButton, and then
 * calls init. init reads newPaymentInfo's stored method straight away, so that extra must already
 * be in place. IntentBuilder_ writes both extras under the keys that injectExtras_ reads.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara.model.NewPaymentInfo;
import com.velvara.velvara2.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Runs PaymentInfoActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners, and builds the intents that start it.
 */
public final class PaymentInfoActivity_ extends PaymentInfoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before init. Because init dereferences newPaymentInfo,
        // callers must supply it through the builder.
        injectExtras_();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_info);
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("letter")) {
                letter = extras_.getParcelable("letter");
            }
            // Each key is checked on its own, so an intent may carry either extra without the
            // other.
            if (extras_.containsKey("newPaymentInfo")) {
                newPaymentInfo = extras_.getParcelable("newPaymentInfo");
            }
        }
    }

    private void onViewChanged_() {
        existingCard = findViewById(R.id.existingCard);
        creditCardForm = findViewById(R.id.creditCardForm);
        findViewById(R.id.payButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payButton();
            }
        });
        // By this point both view fields are bound, so init can hide whichever of them does not
        // apply.
        init();
    }

    public static PaymentInfoActivity_.IntentBuilder_ intent(Context context) {
        return new PaymentInfoActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PaymentInfoActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PaymentInfoActivity_.class);
        }

        public PaymentInfoActivity_.IntentBuilder_ letter(Letter letter) {
            return super.extra("letter", letter);
        }

        public PaymentInfoActivity_.IntentBuilder_ newPaymentInfo(NewPaymentInfo newPaymentInfo) {
            return super.extra("newPaymentInfo", newPaymentInfo);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context starts the screen without the request code, so no result is
            // delivered for it.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
