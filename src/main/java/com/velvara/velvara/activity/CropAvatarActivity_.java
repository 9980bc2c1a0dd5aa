/*
 * Turns a launch intent carrying an image path into a ready CropAvatarActivity screen. onCreate
 * swaps in this instance's view-change notifier, injects the extra and runs the base onCreate. It
 * then restores the old notifier and sets crop_avatar_activity. That setContentView call fires
 * onViewChanged, which binds imageView, cropFrame and the cancel and done buttons and then calls
 * init(). The nested IntentBuilder_ builds the starting intent from a Context or either Fragment
 * kind and picks which component launches it.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvara.velvara.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of CropAvatarActivity that reads imagePath from the intent, binds the picture, the
 * crop frame and the two buttons from crop_avatar_activity, and offers the builder that starts it.
 */
public final class CropAvatarActivity_
    extends CropAvatarActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder's imagePath() writes under this key and injectExtras_ reads under it, so both
     * sides stay in step.
     */
    public final static String IMAGE_PATH_EXTRA = "imagePath";
    /**
     * Each instance has its own notifier. init_ registers the activity on it, and every
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, registrations made during init_ and the base onCreate
        // land on it rather than on whatever was current before. The previous one is put back
        // right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so imagePath is already set when the base class's onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored. This call binds the views and runs init(), so
        // init() sees both the extras and a created activity.
        setContentView(R.layout.crop_avatar_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view whose class differs from the caller's T fails with
        // ClassCastException where the result is assigned, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the current notifier, which onCreate has just made onViewChangedNotifier_.
        // Registering before that swap would attach to the previous notifier, and onViewChanged
        // would never run.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the framework call. Every content change therefore rebinds
        // the fields and listeners and runs init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The three factories differ only in where the builder gets its context and which component
     * later launches the activity.
     */
    public static CropAvatarActivity_.IntentBuilder_ intent(Context context) {
        return new CropAvatarActivity_.IntentBuilder_(context);
    }

    public static CropAvatarActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CropAvatarActivity_.IntentBuilder_(fragment);
    }

    public static CropAvatarActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CropAvatarActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view absent from the layout leaves its field null. The two buttons are kept as locals
        // because only their click handlers are needed.
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageView));
        cropFrame = hasViews.internalFindViewById(R.id.cropFrame);
        View view_cancelButton = hasViews.internalFindViewById(R.id.cancelButton);
        View view_doneButton = hasViews.internalFindViewById(R.id.doneButton);
        if (view_cancelButton!= null) {
            view_cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    cancelButton();
                }

            }
            );
        }
        if (view_doneButton!= null) {
            view_doneButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    doneButton();
                }

            }
            );
        }
        // Runs last, so it can rely on imageView and cropFrame having been assigned.
        init();
    }

    private void injectExtras_() {
        // getExtras() returns null when the intent has no extras, and imagePath then keeps its
        // current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(IMAGE_PATH_EXTRA)) {
                // Bundle.getString yields null if the key holds a value that is not a String.
                imagePath = extras_.getString(IMAGE_PATH_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads imagePath from the new intent. Views are not rebound and init() does not run
        // again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CropAvatarActivity_.IntentBuilder_>
    {

        /**
         * The constructor used sets at most one of the two fragment fields. Both stay null for the
         * Context form.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CropAvatarActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's host activity as returned when the builder is
            // constructed.
            super(fragment.getActivity(), CropAvatarActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CropAvatarActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then an Activity context.
            // For example, a builder made from a support fragment calls that fragment's
            // startActivityForResult, so its onActivityResult receives the answer. This overload
            // takes no options, so lastOptions is not applied on this path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The path of the picture to crop, read back under IMAGE_PATH_EXTRA.
         */
        public CropAvatarActivity_.IntentBuilder_ imagePath(String imagePath) {
            return super.extra(IMAGE_PATH_EXTRA, imagePath);
        }

    }

}
