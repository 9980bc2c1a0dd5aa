/*
 * Starts a profile setting screen with four input views and cancel and confirm buttons. onCreate
 * swaps in this instance's notifier, registers itself, runs the parent onCreate, puts the previous
 * notifier back and sets the layout. Each setContentView override then calls onViewChanged, which
 * binds the four fields, forwards the two button clicks and calls init. IntentBuilder_ launches
 * from a Context or a support Fragment.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import com.velvara.velvara2.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs ProfileSettingActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class ProfileSettingActivity_
    extends ProfileSettingActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Holds this activity's listener so content changes reach onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to precede init_, because registration goes to whichever notifier is
        // current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.profile_setting);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // No cast is written; T is inferred from the field or local each result is assigned to.
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only registration happens here; no extras or saved state are read.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each layout change rebinds fields and runs init again.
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

    public static ProfileSettingActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileSettingActivity_.IntentBuilder_(context);
    }

    public static ProfileSettingActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ProfileSettingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field's declared type fixes T for its lookup; a view of another type fails on
        // assignment.
        this.countrySpinner = hasViews.internalFindViewById(R.id.countrySpinner);
        this.nameField = hasViews.internalFindViewById(R.id.nameField);
        this.postalCodeField = hasViews.internalFindViewById(R.id.postalCodeField);
        this.bioField = hasViews.internalFindViewById(R.id.bioField);
        // The buttons are kept as locals because they are only needed to attach listeners.
        View view_cancelButton = hasViews.internalFindViewById(R.id.cancelButton);
        View view_confirmButton = hasViews.internalFindViewById(R.id.confirmButton);

        // A button missing from the layout gets no listener; binding continues.
        if (view_cancelButton!= null) {
            view_cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileSettingActivity_.this.cancelButton();
                }
            }
            );
        }
        if (view_confirmButton!= null) {
            view_confirmButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileSettingActivity_.this.confirmButton();
                }
            }
            );
        }
        // Called once all fields and listeners are in place.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProfileSettingActivity_.IntentBuilder_>
    {
        /**
         * Only a support Fragment is accepted; this field stays null when built from a Context.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProfileSettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProfileSettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment path drops lastOptions. With a non-Activity context both the
            // request code and the options are dropped, so no result returns.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
