/*
 * Concrete ForgotPasswordFragment that restores the saved user entry, binds the form and routes
 * its clicks. onCreate restores uDetails from the saved state before the base onCreate and
 * registers for view changes, and onSaveInstanceState writes the value back under the same key.
 * After each onViewCreated, onViewChanged binds the userDetail field and attaches click handlers
 * to the reset and back-to-sign-in buttons. Those handlers call resetButton() and backToSignIn(),
 * and onViewChanged then calls init().
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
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
 * Subclass that binds the forgot-password form, its two buttons and the saved entry for
 * ForgotPasswordFragment.
 */
public final class ForgotPasswordFragment_
    extends ForgotPasswordFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is made current so that init_ registers on it, and the
        // previous notifier is restored afterwards.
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
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // fragment_forgot_password is inflated without being attached to the container,
            // because the fragment manager adds the returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Only the form field is held past onViewChanged, since the button views live in local
        // variables and are not kept.
        userDetail = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ForgotPasswordFragment_.FragmentBuilder_ builder() {
        return new ForgotPasswordFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userDetail = ((EditText) hasViews.internalFindViewById(R.id.userDetail));
        View view_resetButton = hasViews.internalFindViewById(R.id.resetButton);
        View view_backToSignIn = hasViews.internalFindViewById(R.id.backToSignIn);
        // A layout without either button simply gets no listener for it, rather than failing.
        if (view_resetButton!= null) {
            view_resetButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgotPasswordFragment_.this.resetButton();
                }

            }
            );
        }
        if (view_backToSignIn!= null) {
            view_backToSignIn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgotPasswordFragment_.this.backToSignIn();
                }

            }
            );
        }
        // init() runs after the listeners are set, so by then clicks already reach the fragment.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "uDetails" must match the one read in restoreSavedInstanceState_ below.
        outState.putString("uDetails", uDetails);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first creation there is no saved state, and uDetails keeps its field default.
        if (savedInstanceState == null) {
            return ;
        }
        uDetails = savedInstanceState.getString("uDetails");
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ForgotPasswordFragment_.FragmentBuilder_, ForgotPasswordFragment>
    {


        @Override
        public ForgotPasswordFragment build() {
            ForgotPasswordFragment_ fragment_ = new ForgotPasswordFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
