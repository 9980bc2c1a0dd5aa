/*
 * Starts PreviewActivity, binds its one image view and reads the viewUri extra. onCreate installs
 * this instance's notifier, registers itself and injects extras, then runs the parent onCreate,
 * restores the previous notifier and sets the layout. Each setContentView override fires the
 * notifier, which calls onViewChanged; that binds previewImage, wires its click and then calls
 * init. IntentBuilder_ writes the same extra key and picks how to launch.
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

import com.velvara.velvara.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs PreviewActivity with its image bound from preview_activity. The image address comes from
 * the "viewUri" extra.
 */
public final class PreviewActivity_
    extends PreviewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned per instance: listeners that register while it is the current static notifier are kept
     * here and called when this activity's content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String VIEW_URI_EXTRA = "viewUri";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so the swap must
        // come before init_. Restoring the previous one after the parent onCreate keeps other
        // instances unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The notifier is already restored here, but this instance still holds its own listener,
        // so this call still reaches onViewChanged.
        setContentView(R.layout.preview_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to decides T, and a view of another type
        // fails with ClassCastException at that assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the new views exist, so replacing the layout rebinds
        // previewImage and calls init again.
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

    public static PreviewActivity_.IntentBuilder_ intent(Context context) {
        return new PreviewActivity_.IntentBuilder_(context);
    }

    public static PreviewActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PreviewActivity_.IntentBuilder_(fragment);
    }

    public static PreviewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PreviewActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        previewImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.previewImage));
        // The lookup is null when the layout lacks the id; then no click is wired, but init still
        // runs.
        if (previewImage!= null) {
            previewImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Hands the tapped view to the activity's previewImage method, which is
                    // separate from the field of the same name.
                    PreviewActivity_.this.previewImage(view);
                }

            }
            );
        }
        // Runs last so init sees previewImage already bound.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Without extras or the key, viewUri keeps its prior value; injection runs before the
        // parent onCreate, so the value is ready there.
        if (extras_!= null) {
            if (extras_.containsKey(VIEW_URI_EXTRA)) {
                viewUri = extras_.getString(VIEW_URI_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a newer intent's viewUri replaces the old one; if the key is absent
        // the old value stays.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PreviewActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, chosen by the constructor; both stay null when
         * built from a Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, PreviewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the launching context.
            super(fragment.getActivity(), PreviewActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PreviewActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the framework fragment, then an Activity context.
            // Any other context falls back to startActivity, so the request code is dropped and no
            // result comes back.
            if (fragmentSupport!= null) {
                // This path passes no lastOptions.
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the context so the caller can follow up after the launch.
            return new PostActivityStarter(context);
        }

        public PreviewActivity_.IntentBuilder_ viewUri(String viewUri) {
            // Writes the same key that injectExtras_ reads.
            return super.extra(VIEW_URI_EXTRA, viewUri);
        }

    }

}
