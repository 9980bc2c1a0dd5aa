/*
 * Copies the letter and translationString extras into ContentWithTagActivity and binds thirteen
 * views from contentwithtag_activity. It also attaches handlers for the add button and the letter
 * layout before the superclass's init() runs. onCreate makes this instance's notifier current
 * while init_ reads the extras and registers the activity, restores the old notifier after
 * super.onCreate, and then calls setContentView. That call fires onViewChanged. setIntent repeats
 * the extras read for a newly delivered intent. IntentBuilder_ writes the same two keys and starts
 * the activity from a Context or a support Fragment.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara2.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs ContentWithTagActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class ContentWithTagActivity_
    extends ContentWithTagActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Holds this activity as its registered listener; every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Read by injectExtras_ and written by the builder's letter method; TRANSLATION_STRING_EXTRA
     * pairs with translationString the same way.
     */
    public final static String LETTER_EXTRA = "letter";
    public final static String TRANSLATION_STRING_EXTRA = "translationString";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in so init_ registers on this instance's notifier; the previous one is restored
        // once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so the views are bound and init() runs only
        // after the extras and the superclass onCreate.
        setContentView(R.layout.contentwithtag_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller assigns to; an absent id returns null.
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Extras are read before registration and before super.onCreate, so both fields are set
        // from then on.
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ContentWithTagActivity_.IntentBuilder_ intent(Context context) {
        return new ContentWithTagActivity_.IntentBuilder_(context);
    }

    public static ContentWithTagActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ContentWithTagActivity_.IntentBuilder_(supportFragment);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // An intent with no extras leaves letter and translationString unchanged.
        if (extras_!= null) {
            if (extras_.containsKey(LETTER_EXTRA)) {
                // Read with getParcelable, so the letter must arrive as a Parcelable under this
                // key; an absent key leaves the field as it was.
                this.letter = extras_.getParcelable(LETTER_EXTRA);
            }
            if (extras_.containsKey(TRANSLATION_STRING_EXTRA)) {
                this.translationString = extras_.getString(TRANSLATION_STRING_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent's keys overwrite the fields; keys it does not carry keep their earlier
        // values.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field receives the view with its id, or null if the layout lacks that id, and
        // init() sees it that way.
        this.tagEditText = hasViews.internalFindViewById(R.id.tagEditText);
        this.letterContent = hasViews.internalFindViewById(R.id.letterContent);
        this.viewTimesField = hasViews.internalFindViewById(R.id.viewTimesField);
        this.writingTimeField = hasViews.internalFindViewById(R.id.writingTimeField);
        this.readingTimeField = hasViews.internalFindViewById(R.id.readingTimeField);
        this.footView = hasViews.internalFindViewById(R.id.footView);
        this.addTagBar = hasViews.internalFindViewById(R.id.addTagBar);
        this.addButton = hasViews.internalFindViewById(R.id.addButton);
        this.letterLayout = hasViews.internalFindViewById(R.id.letterLayout);
        this.scrollLayout = hasViews.internalFindViewById(R.id.scrollLayout);
        this.signatureView = hasViews.internalFindViewById(R.id.signatureView);
        this.scrollView = hasViews.internalFindViewById(R.id.scrollView);
        this.tagContainer = hasViews.internalFindViewById(R.id.tagContainer);
        // R.id.addButton is looked up a second time only to attach the click handler; both lookups
        // return the same view.
        View view_addButton = hasViews.internalFindViewById(R.id.addButton);

        if (view_addButton!= null) {
            view_addButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ContentWithTagActivity_.this.addButton();
                }
            }
            );
        }
        // A tap anywhere on the letter layout calls letterLayout(), wired the same way and skipped
        // if the id is absent.
        View view_letterLayout = hasViews.internalFindViewById(R.id.letterLayout);

        if (view_letterLayout!= null) {
            view_letterLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ContentWithTagActivity_.this.letterLayout();
                }
            }
            );
        }
        // Runs after all thirteen fields and both handlers are set; a later setContentView call
        // would rebind and run it again.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ContentWithTagActivity_.IntentBuilder_>
    {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ContentWithTagActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The builder's context becomes the fragment's host activity, while the fragment is
            // kept so startForResult can launch through it.
            super(fragment.getActivity(), ContentWithTagActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment launches the activity itself so the result returns to it; this
            // path passes no options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot get a result back, so the activity is started
                    // plainly, without the request code or options.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * @param letter
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public ContentWithTagActivity_.IntentBuilder_ letter(Letter letter) {
            // Read back in injectExtras_ with getParcelable under LETTER_EXTRA.
            return super.extra(LETTER_EXTRA, letter);
        }

        /**
         * @param translationString
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public ContentWithTagActivity_.IntentBuilder_ translationString(String translationString) {
            // Read back with getString under TRANSLATION_STRING_EXTRA; omitting this call leaves
            // the field unset by the intent.
            return super.extra(TRANSLATION_STRING_EXTRA, translationString);
        }
    }
}
