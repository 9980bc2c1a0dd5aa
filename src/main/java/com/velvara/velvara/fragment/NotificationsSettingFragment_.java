/*
 * Binds the twelve Switch fields of NotificationsSettingFragment from the notifications_setting
 * layout and then calls the base init(). During onCreate, this fragment's own notifier is made
 * current just long enough for init_ to register the fragment on it. onViewCreated fires that
 * notifier, and onViewChanged looks each switch up on the content view that onCreateView kept.
 * onDestroyView drops the view and every switch, and builder() returns this subclass, because only
 * this subclass does the binding.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.velvara.velvara.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of NotificationsSettingFragment that binds the push and email switches before init()
 * reads the saved settings into them.
 */
public final class NotificationsSettingFragment_
    extends NotificationsSettingFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Made the current notifier during onCreate so the registration in init_ lands here, then
     * fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root view returned by onCreateView. It is null before onCreateView and after
     * onDestroyView, so internalFindViewById returns null at those times.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier and returns the prior one. The prior
        // one is put back after super.onCreate, so registrations made later by other components do
        // not land on this fragment's notifier.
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
        // A view returned by the base class is used as is; notifications_setting is inflated only
        // when the base returns null. attachToRoot is false because the fragment manager adds the
        // returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.notifications_setting, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the destroyed view tree be freed while the fragment
        // instance lives on, for example on the back stack. They are bound again on the next
        // onViewCreated.
        contentView_ = null;
        pushOne = null;
        pushTwo = null;
        pushThree = null;
        pushFour = null;
        pushFive = null;
        pushSix = null;
        emailOne = null;
        emailTwo = null;
        emailThree = null;
        emailFour = null;
        emailFive = null;
        emailSix = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so onViewChanged binds the switches and calls init()
        // only once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NotificationsSettingFragment_.FragmentBuilder_ builder() {
        return new NotificationsSettingFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the id is absent from the layout, and the cast then leaves the
        // field null. A view of another type would throw ClassCastException here.
        pushOne = ((Switch) hasViews.internalFindViewById(R.id.pushOne));
        pushTwo = ((Switch) hasViews.internalFindViewById(R.id.pushTwo));
        pushThree = ((Switch) hasViews.internalFindViewById(R.id.pushThree));
        pushFour = ((Switch) hasViews.internalFindViewById(R.id.pushFour));
        pushFive = ((Switch) hasViews.internalFindViewById(R.id.pushFive));
        pushSix = ((Switch) hasViews.internalFindViewById(R.id.pushSix));
        emailOne = ((Switch) hasViews.internalFindViewById(R.id.emailOne));
        emailTwo = ((Switch) hasViews.internalFindViewById(R.id.emailTwo));
        emailThree = ((Switch) hasViews.internalFindViewById(R.id.emailThree));
        emailFour = ((Switch) hasViews.internalFindViewById(R.id.emailFour));
        emailFive = ((Switch) hasViews.internalFindViewById(R.id.emailFive));
        emailSix = ((Switch) hasViews.internalFindViewById(R.id.emailSix));
        // Called last, so every switch it touches is already bound.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NotificationsSettingFragment_.FragmentBuilder_, NotificationsSettingFragment>
    {


        @Override
        public NotificationsSettingFragment build() {
            // Builds the subclass rather than the base so the bindings happen. The arguments
            // Bundle is set before the fragment is attached, which Android requires for it to
            // survive recreation.
            NotificationsSettingFragment_ fragment_ = new NotificationsSettingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
