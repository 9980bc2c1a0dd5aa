/*
 * Starts RecipientEmailActivity, reading a Letter extra and binding its views directly rather than
 * through a notifier. onCreate injects the extra, runs the parent onCreate, sets the layout and
 * then binds two fields and two button clicks before calling init. Because binding is a direct
 * call, later setContentView calls do not rebind. IntentBuilder_ writes the letter under the same
 * key.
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
 * Runs RecipientEmailActivity in the AndroidAnnotations 4 form: reads its extras, sets its layout, binds its views
 * and listeners, and builds the intents that start it.
 */
public final class RecipientEmailActivity_ extends RecipientEmailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before the parent onCreate so letter is already set when that method runs.
        injectExtras_();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipient_email);
        // Binding follows the layout because findViewById needs the inflated views.
        onViewChanged_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("letter")) {
                // Letter must be Parcelable; without the key, letter keeps its prior value.
                letter = extras_.getParcelable("letter");
            }
        }
    }

    private void onViewChanged_() {
        emailField = findViewById(R.id.emailField);
        messageField = findViewById(R.id.messageField);
        // The result is used without a check, so the layout must contain nextButton and
        // cancelButton.
        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextButton();
            }
        });
        findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelButton();
            }
        });
        // init runs only after both fields and both clicks are bound.
        init();
    }

    public static RecipientEmailActivity_.IntentBuilder_ intent(Context context) {
        return new RecipientEmailActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<RecipientEmailActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, RecipientEmailActivity_.class);
        }

        public RecipientEmailActivity_.IntentBuilder_ letter(Letter letter) {
            // Uses the same "letter" key that injectExtras_ reads.
            return super.extra("letter", letter);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a non-Activity context it falls back to plain startActivity, which drops the
            // request code and options.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
