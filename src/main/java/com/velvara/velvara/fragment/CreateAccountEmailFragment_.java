/*
 * Adds the lifecycle wiring that the email sign-up fragment's annotations call for: inflating its
 * layout, binding views and click handlers, calling init(), and saving and restoring the three
 * user strings. In onCreate it installs its own OnViewChangedNotifier, registers itself on it and
 * restores state. Once the view exists, onViewCreated fires that notifier, which calls
 * onViewChanged to find each view by id. onDestroyView drops the view references. builder()
 * creates this subclass and attaches any arguments.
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

public final class CreateAccountEmailFragment_
    extends CreateAccountEmailFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current. This one is swapped in for the call
        // and the previous one is put back afterwards, so the registration lands on this
        // fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in that window give
        // null fields.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent supplies no view. It is not attached to the
        // container, because the framework adds a fragment's view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_create_account_email, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the content view and each bound field lets the old layout be released while the
        // fragment lives on. The next onViewCreated binds them again.
        contentView_ = null;
        registerEmail = null;
        registerUsername = null;
        registerPassword = null;
        registerEmailTil = null;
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
        // Runs onViewChanged with this fragment as the view source, once onCreateView has produced
        // the layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CreateAccountEmailFragment_ .FragmentBuilder_ builder() {
        return new CreateAccountEmailFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        registerEmail = ((EditText) hasViews.internalFindViewById(R.id.registerEmail));
        registerUsername = ((EditText) hasViews.internalFindViewById(R.id.registerUsername));
        registerPassword = ((EditText) hasViews.internalFindViewById(R.id.registerPassword));
        registerEmailTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.registerEmailTil));
        registerUsernameTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.registerUsernameTil));
        registerPasswordTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.registerPasswordTil));
        View view_registerEmailButton = hasViews.internalFindViewById(R.id.registerEmailButton);
        View view_registerWithPhone = hasViews.internalFindViewById(R.id.registerWithPhone);
        // If the layout lacks a button, that button simply gets no listener instead of failing.
        if (view_registerEmailButton!= null) {
            view_registerEmailButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateAccountEmailFragment_.this.registerEmailButton();
                }

            }
            );
        }
        if (view_registerWithPhone!= null) {
            view_registerWithPhone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateAccountEmailFragment_.this.registerWithPhone();
                }

            }
            );
        }
        // init() comes last, after every field and listener is set, because the validator it
        // builds reads the bound EditTexts.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in restoreSavedInstanceState_. Renaming only one side
        // loses the value when the fragment is recreated.
        outState.putString("userName", userName);
        outState.putString("userEmail", userEmail);
        outState.putString("userPassword", userPassword);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is no Bundle, so the strings keep their null defaults.
        if (savedInstanceState == null) {
            return ;
        }
        userName = savedInstanceState.getString("userName");
        userEmail = savedInstanceState.getString("userEmail");
        userPassword = savedInstanceState.getString("userPassword");
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CreateAccountEmailFragment_ .FragmentBuilder_, CreateAccountEmailFragment>
    {


        @Override
        public CreateAccountEmailFragment build() {
            // The subclass is what gets built, so its wiring applies even though build() returns
            // the parent type.
            CreateAccountEmailFragment_ fragment_ = new CreateAccountEmailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
