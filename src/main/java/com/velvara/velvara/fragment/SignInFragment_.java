/*
 * Binds the sign-in form of SignInFragment from the fragment_sign_in layout and routes the four
 * button clicks to the base methods of the same names. onSaveInstanceState writes uDetail and
 * uPassword to the saved-state Bundle. They are read back in onCreate, before the base onCreate
 * runs and before any view exists. Views are bound the same way as elsewhere here: onCreate
 * registers the fragment on its own notifier, onViewCreated fires it, and onViewChanged looks the
 * views up on the content view that onCreateView kept. onDestroyView clears the content view and
 * the four form fields.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvara.velvara.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the sign-in form, its buttons and the saved entries for SignInFragment.
 * Instantiate this class, not the base, so the fields are filled.
 */
public final class SignInFragment_
    extends SignInFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Made the current notifier during onCreate so init_ registers this fragment on it; fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The prior notifier is restored after super.onCreate, so only work done inside this
        // window registers on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // This cast is unchecked, so a wrong T at a call site fails at the caller's cast or
        // assignment, not here.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class wins; otherwise fragment_sign_in is inflated without
        // attaching, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sign_in, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the four form fields need clearing, because the buttons are held only by locals in
        // onViewChanged.
        contentView_ = null;
        userDetailTil = null;
        userPasswordTil = null;
        userDetail = null;
        userPassword = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restoring here, inside onCreate and before super.onCreate, means the base class sees the
        // saved uDetail and uPassword from its own onCreate onward.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the base onViewCreated has finished, so it happens once the view
        // tree exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SignInFragment_.FragmentBuilder_ builder() {
        return new SignInFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views whose ids are absent from the layout bind as null.
        userDetailTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.userDetailTil));
        userPasswordTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.userPasswordTil));
        userDetail = ((EditText) hasViews.internalFindViewById(R.id.userDetail));
        userPassword = ((EditText) hasViews.internalFindViewById(R.id.userPassword));
        // The buttons are needed only to attach listeners, so they stay in locals instead of
        // fields.
        View view_signInButton = hasViews.internalFindViewById(R.id.signInButton);
        View view_facebookSignIn = hasViews.internalFindViewById(R.id.facebookSignIn);
        View view_twitterSignIn = hasViews.internalFindViewById(R.id.twitterSignIn);
        View view_forgotPassword = hasViews.internalFindViewById(R.id.forgotPassword);
        // A button missing from the layout gets no listener.
        if (view_signInButton!= null) {
            view_signInButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The view argument is ignored; the listener only forwards to the base method
                    // named after the button.
                    SignInFragment_.this.signInButton();
                }

            }
            );
        }
        if (view_facebookSignIn!= null) {
            view_facebookSignIn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignInFragment_.this.facebookSignIn();
                }

            }
            );
        }
        if (view_twitterSignIn!= null) {
            view_twitterSignIn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignInFragment_.this.twitterSignIn();
                }

            }
            );
        }
        if (view_forgotPassword!= null) {
            view_forgotPassword.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignInFragment_.this.forgotPassword();
                }

            }
            );
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read in restoreSavedInstanceState_. super runs first so the
        // base class's own state is saved as well.
        outState.putString("uDetail", uDetail);
        outState.putString("uPassword", uPassword);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null Bundle means a fresh start rather than a re-creation, so the fields keep their
        // initial values. If a key is missing, getString returns null and overwrites the field.
        if (savedInstanceState == null) {
            return ;
        }
        uDetail = savedInstanceState.getString("uDetail");
        uPassword = savedInstanceState.getString("uPassword");
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SignInFragment_.FragmentBuilder_, SignInFragment>
    {


        @Override
        public SignInFragment build() {
            // Builds the subclass so the bindings and state restoring run, and hands it the
            // builder's arguments.
            SignInFragment_ fragment_ = new SignInFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
