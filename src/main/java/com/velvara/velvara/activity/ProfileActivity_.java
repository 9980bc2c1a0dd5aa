/*
 * Starts ProfileActivity with its profile form and keeps four text values across recreation.
 * onCreate installs this instance's notifier, registers itself, restores saved state and runs the
 * parent onCreate. It then restores the previous notifier and sets the layout. setContentView
 * fires the notifier, whose onViewChanged binds four input layouts and four edit texts, watches
 * the bio field and then calls init. onSaveInstanceState and restoreSavedInstanceState_ share the
 * keys bio, email, name and username. IntentBuilder_ only chooses how to launch and adds no
 * extras.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvara.velvara.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs ProfileActivity with its profile form bound from edit_profile. The typed values are kept
 * in saved state.
 */
public final class ProfileActivity_
    extends ProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives listeners registered while it is the current static notifier and calls them when
     * this activity's content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ registers the listener. Restoring afterwards keeps other
        // instances' notifiers untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the notifier that still holds this activity.
        setContentView(R.layout.edit_profile);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The assigned field's type decides T; a view of another type throws ClassCastException
        // there.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restoring before the parent onCreate means the four fields already hold their saved
        // values when that onCreate and init run.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the views exist, so a new layout rebinds all fields and
        // runs init again.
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

    public static ProfileActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileActivity_.IntentBuilder_(context);
    }

    public static ProfileActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProfileActivity_.IntentBuilder_(fragment);
    }

    public static ProfileActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ProfileActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of these eight lookups is null if the layout lacks the id; unlike the bio watcher
        // below, the assignments do no check.
        nameTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.nameTil));
        usernameTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.usernameTil));
        emailTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.emailTil));
        bioTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.bioTil));
        nameEditText = ((EditText) hasViews.internalFindViewById(R.id.nameEditText));
        userNameEditText = ((EditText) hasViews.internalFindViewById(R.id.userNameEditText));
        emailPhoneEditText = ((EditText) hasViews.internalFindViewById(R.id.emailPhoneEditText));
        bioEditText = ((EditText) hasViews.internalFindViewById(R.id.bioEditText));
        {
            // Looks up the same view as bioEditText, typed as TextView because a TextView is all
            // the watcher needs.
            final TextView view_bioEditText = ((TextView) hasViews.internalFindViewById(R.id.bioEditText));
            if (view_bioEditText!= null) {
                view_bioEditText.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Called for every change to the text, including text set by code, with no
                        // details about what changed.
                        ProfileActivity_.this.bioEditText();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                }
                );
            }
        }
        // Runs after all fields are bound and the watcher is attached.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // The keys must match restoreSavedInstanceState_. For example, a name of "x" saved here
        // comes back as name "x" after recreation.
        bundle_.putString("bio", bio);
        bundle_.putString("email", email);
        bundle_.putString("name", name);
        bundle_.putString("username", username);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the fields keep their initial values.
        if (savedInstanceState == null) {
            return ;
        }
        // getString gives null for a missing key, so an absent entry overwrites the field with
        // null.
        bio = savedInstanceState.getString("bio");
        email = savedInstanceState.getString("email");
        name = savedInstanceState.getString("name");
        username = savedInstanceState.getString("username");
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProfileActivity_.IntentBuilder_>
    {

        /**
         * Set by the constructor that matches the caller's fragment type; both are null when built
         * from a Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProfileActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context. Any other context falls back to startActivity, which returns no result.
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
            // Wraps the launching context for follow-up calls.
            return new PostActivityStarter(context);
        }

    }

}
