/*
 * Adds the lifecycle wiring that the phone sign-up fragment's annotations call for. onCreate makes
 * this fragment's OnViewChangedNotifier current, registers the fragment on it and restores the
 * saved strings. onCreateView produces the layout, and onViewCreated fires the notifier, which
 * calls onViewChanged. That method looks up each view by id, attaches the two click handlers and
 * only then calls init(). onDestroyView drops every view reference, and onSaveInstanceState writes
 * the strings back under fixed keys.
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

public final class CreateAccountPhoneFragment_
    extends CreateAccountPhoneFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration inside init_ targets the current notifier, so this one is made current for
        // the call and the earlier one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no content view (before creation or after destruction), every lookup yields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent returned no view. Passing false leaves
        // attaching to the framework.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_create_account_phone, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these lets the destroyed layout be collected while the fragment is kept. They
        // are filled again when a new view is created.
        contentView_ = null;
        registerPhone = null;
        registerUsername = null;
        registerPassword = null;
        registerPhoneTil = null;
        registerUsernameTil = null;
        registerPasswordTil = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding starts here, the first point at which the layout returned from onCreateView is
        // available.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CreateAccountPhoneFragment_ .FragmentBuilder_ builder() {
        return new CreateAccountPhoneFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        registerPhone = ((EditText) hasViews.internalFindViewById(R.id.registerPhone));
        registerUsername = ((EditText) hasViews.internalFindViewById(R.id.registerUsername));
        registerPassword = ((EditText) hasViews.internalFindViewById(R.id.registerPassword));
        registerPhoneTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.registerPhoneTil));
        registerUsernameTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.registerUsernameTil));
        registerPasswordTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.registerPasswordTil));
        View view_registerPhoneButton = hasViews.internalFindViewById(R.id.registerPhoneButton);
        View view_registerWithEmail = hasViews.internalFindViewById(R.id.registerWithEmail);
        // Each handler is attached only if its view exists in the layout.
        if (view_registerPhoneButton!= null) {
            view_registerPhoneButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateAccountPhoneFragment_.this.registerPhoneButton();
                }

            }
            );
        }
        if (view_registerWithEmail!= null) {
            view_registerWithEmail.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateAccountPhoneFragment_.this.registerWithEmail();
                }

            }
            );
        }
        // Called after binding because init() fills the phone field and builds a validator over
        // these EditTexts.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys here and in restoreSavedInstanceState_ must stay identical for the values to
        // survive recreation.
        outState.putString("userName", userName);
        outState.putString("userPhone", userPhone);
        outState.putString("userPassword", userPassword);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // No Bundle means a fresh start, leaving the fields null.
        if (savedInstanceState == null) {
            return ;
        }
        userName = savedInstanceState.getString("userName");
        userPhone = savedInstanceState.getString("userPhone");
        userPassword = savedInstanceState.getString("userPassword");
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CreateAccountPhoneFragment_ .FragmentBuilder_, CreateAccountPhoneFragment>
    {


        @Override
        public CreateAccountPhoneFragment build() {
            // Builds the subclass so the lifecycle wiring takes effect, and passes the accumulated
            // arguments along.
            CreateAccountPhoneFragment_ fragment_ = new CreateAccountPhoneFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
