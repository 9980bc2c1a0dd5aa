/*
 * Wraps AttachmentPickerActivity so that its fields are filled before the parent's onCreate runs,
 * and its views are bound once a layout is set. Launch extras are read first and saved state
 * second, so after a restart the saved flags and attachments win over the original intent. Each
 * setContentView call fires the notifier, whose only listener here is this activity; it looks up
 * the five views and then calls init(), so init sees bound views. IntentBuilder_ writes the same
 * keys used for saved state and picks how to start the screen.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvara.velvara.R;
import com.etsy.android.grid.StaggeredGridView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs AttachmentPickerActivity with its grid and selection views bound from
 * activity_attachment_picker. The picker mode flags and the current attachments come from the
 * launch extras, and are kept in saved state.
 */
public final class AttachmentPickerActivity_
    extends AttachmentPickerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onCreate makes it the current one only long enough for init_ to
     * register this activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These four strings are both the intent extra keys and the saved-state keys, so extras and
     * saved bundles use one naming.
     */
    public final static String IS_AVATAR_PICKER_EXTRA = "isAvatarPicker";
    public final static String IS_COVER_PICKER_EXTRA = "isCoverPicker";
    public final static String IS_PAPER_PICKER_EXTRA = "isPaperPicker";
    public final static String ATTACHMENTS_PARCELS_EXTRA = "attachmentsParcels";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, and it is put back after
        // super.onCreate; because of this swap, the registration in init_ goes to this instance's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the parent already finds the extras and the restored state
        // in its fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored and reaches the overridden setContentView
        // below, which triggers onViewChanged and so init().
        setContentView(R.layout.activity_attachment_picker);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's type decides, and a mismatch surfaces as a
        // ClassCastException where the result is used, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is in place, so the lookups in onViewChanged find the new
        // views; each call rebinds, so setting content twice runs init() twice.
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

    public static AttachmentPickerActivity_.IntentBuilder_ intent(Context context) {
        return new AttachmentPickerActivity_.IntentBuilder_(context);
    }

    public static AttachmentPickerActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AttachmentPickerActivity_.IntentBuilder_(fragment);
    }

    public static AttachmentPickerActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new AttachmentPickerActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the layout lacks the id, and the explicit cast throws
        // ClassCastException when the view is of another type.
        gridView = ((StaggeredGridView) hasViews.internalFindViewById(R.id.gridView));
        photosCountTextView = ((TextView) hasViews.internalFindViewById(R.id.photosCountTextView));
        filledPrintSlotsTextView = ((TextView) hasViews.internalFindViewById(R.id.filledPrintSlotsTextView));
        selectedAttachmentsView = ((ViewGroup) hasViews.internalFindViewById(R.id.selectedAttachmentsView));
        headerView = hasViews.internalFindViewById(R.id.headerView);
        // Called last so the parent's init() works with every field already bound.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras at all, the four fields keep their defaults.
        if (extras_!= null) {
            // Each key is checked on its own, so a missing key keeps the field's current value
            // instead of resetting it; for example, an intent with only isCoverPicker=true leaves
            // isAvatarPicker as it was.
            if (extras_.containsKey(IS_AVATAR_PICKER_EXTRA)) {
                isAvatarPicker = extras_.getBoolean(IS_AVATAR_PICKER_EXTRA);
            }
            if (extras_.containsKey(IS_COVER_PICKER_EXTRA)) {
                isCoverPicker = extras_.getBoolean(IS_COVER_PICKER_EXTRA);
            }
            if (extras_.containsKey(IS_PAPER_PICKER_EXTRA)) {
                isPaperPicker = extras_.getBoolean(IS_PAPER_PICKER_EXTRA);
            }
            if (extras_.containsKey(ATTACHMENTS_PARCELS_EXTRA)) {
                attachmentsParcels = extras_.getParcelable(ATTACHMENTS_PARCELS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the new intent's extras into the fields; views are not rebound and init() is
        // not called again.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // All four keys are written on every save, which lets the restore below read them without
        // containsKey checks.
        bundle_.putBoolean(IS_AVATAR_PICKER_EXTRA, isAvatarPicker);
        bundle_.putBoolean(IS_COVER_PICKER_EXTRA, isCoverPicker);
        bundle_.putBoolean(IS_PAPER_PICKER_EXTRA, isPaperPicker);
        bundle_.putParcelable(ATTACHMENTS_PARCELS_EXTRA, attachmentsParcels);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on a first launch; then the extras alone decide the fields.
        if (savedInstanceState == null) {
            return ;
        }
        // getBoolean yields false for an absent key.
        isAvatarPicker = savedInstanceState.getBoolean(IS_AVATAR_PICKER_EXTRA);
        isCoverPicker = savedInstanceState.getBoolean(IS_COVER_PICKER_EXTRA);
        isPaperPicker = savedInstanceState.getBoolean(IS_PAPER_PICKER_EXTRA);
        attachmentsParcels = savedInstanceState.getParcelable(ATTACHMENTS_PARCELS_EXTRA);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AttachmentPickerActivity_.IntentBuilder_>
    {

        /**
         * The constructor used sets at most one of the two fragment fields; both null means the
         * builder was made from a Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, AttachmentPickerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AttachmentPickerActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AttachmentPickerActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: the support fragment (without the options bundle), then the
            // platform fragment, then the context as an Activity. Any other Context, such as an
            // application context, falls back to startActivity, which ignores requestCode, so no
            // result comes back.
            if (fragmentSupport!= null) {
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
            return new PostActivityStarter(context);
        }

        /**
         * Each setter returns the builder for chaining and writes under the same key that
         * injectExtras_ reads.
         */
        public AttachmentPickerActivity_.IntentBuilder_ isAvatarPicker(boolean isAvatarPicker) {
            return super.extra(IS_AVATAR_PICKER_EXTRA, isAvatarPicker);
        }

        public AttachmentPickerActivity_.IntentBuilder_ isCoverPicker(boolean isCoverPicker) {
            return super.extra(IS_COVER_PICKER_EXTRA, isCoverPicker);
        }

        public AttachmentPickerActivity_.IntentBuilder_ isPaperPicker(boolean isPaperPicker) {
            return super.extra(IS_PAPER_PICKER_EXTRA, isPaperPicker);
        }

        /**
         * Stored as given, not wrapped; injectExtras_ reads it back with getParcelable into
         * attachmentsParcels.
         */
        public AttachmentPickerActivity_.IntentBuilder_ attachmentsParcels(Parcelable attachmentsParcels) {
            return super.extra(ATTACHMENTS_PARCELS_EXTRA, attachmentsParcels);
        }

    }

}
