/*
 * Subclass of ChangePasswordFragment that inflates change_password when the parent supplies no
 * view, binds the three password EditTexts and their TextInputLayouts, then calls init(). onCreate
 * registers it on its own notifier, and onViewCreated fires that notifier, which calls
 * onViewChanged to look views up in the stored content view. onDestroyView drops every view
 * reference, so the next view creation binds fresh ones.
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
 * Subclass of ChangePasswordFragment that binds the three password fields and their input
 * layouts before init() builds the validator.
 */
public final class ChangePasswordFragment_
    extends ChangePasswordFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ targets the current notifier, so this fragment's notifier is
        // swapped in for that call and the parent's onCreate, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class is used as is. The change_password layout is
        // inflated only when the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.change_password, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields lets the fragment instance outlive its view without holding the
        // old views. They are bound again on the next onViewCreated.
        contentView_ = null;
        oldPasswordEditText = null;
        newPasswordEditText = null;
        confirmPasswordEditText = null;
        oldPasswordTil = null;
        newPasswordTil = null;
        confirmPasswordTil = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is set by now, so the lookups in onViewChanged find the views and init()
        // sees all six fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChangePasswordFragment_.FragmentBuilder_ builder() {
        return new ChangePasswordFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        oldPasswordEditText = ((EditText) hasViews.internalFindViewById(R.id.oldPasswordEditText));
        newPasswordEditText = ((EditText) hasViews.internalFindViewById(R.id.newPasswordEditText));
        confirmPasswordEditText = ((EditText) hasViews.internalFindViewById(R.id.confirmPasswordEditText));
        oldPasswordTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.oldPasswordTil));
        newPasswordTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.newPasswordTil));
        confirmPasswordTil = ((TextInputLayout) hasViews.internalFindViewById(R.id.confirmPasswordTil));
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ChangePasswordFragment_.FragmentBuilder_, ChangePasswordFragment>
    {


        @Override
        public ChangePasswordFragment build() {
            // build creates the subclass so that the view binding runs, and hands it the builder's
            // argument bundle.
            ChangePasswordFragment_ fragment_ = new ChangePasswordFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
