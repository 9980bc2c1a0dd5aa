/*
 * Adds view lookup, argument handling and bus subscription to UserFragment. onCreate swaps in its
 * own notifier while init_ registers this fragment as listener and sets userId, then puts the
 * previous notifier back. onCreateView keeps the root view. onViewCreated fires onViewChanged,
 * which looks up the swipe layout and recycler view and then calls init. onDestroyView drops these
 * references, and onSaveInstanceState writes userId under the argument key.
 */
package com.velvara.velvara.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.velvara.R;
import com.velvara.velvara.event.ApiEvent;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of UserFragment that binds its list views, reads userId from the arguments or saved
 * state and subscribes the letter page handler. Create it through builder().userId(...).
 */
public final class UserFragment_
    extends UserFragment
    implements HasViews, OnViewChangedListener
{

    public final static String USER_ID_ARG = "userId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
        // this one must be installed before init_ and the previous one restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from UserFragment takes precedence; fridge_fragment is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fridge_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
    }

    /**
     * Arguments first, then saved state, so a restored userId wins over the original argument.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged runs only once the view exists, so its lookups see the inflated hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserFragment_.FragmentBuilder_ builder() {
        return new UserFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        // init runs after both fields are assigned; either may be null if the layout lacks that
        // id.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(USER_ID_ARG)) {
                userId = args_.getString(USER_ID_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null userId is stored too, and restoreSavedInstanceState_ reads it back
        // unconditionally, so after recreation it replaces the argument value.
        outState.putString(USER_ID_ARG, userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        userId = savedInstanceState.getString(USER_ID_ARG);
    }

    /**
     * The annotation lets the Otto bus deliver ApiEvent.LetterObjects to this fragment; the body
     * only delegates.
     */
    @Subscribe
    @Override
    public void displayLetters(ApiEvent.LetterObjects event) {
        super.displayLetters(event);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<UserFragment_.FragmentBuilder_, UserFragment>
    {


        @Override
        public UserFragment build() {
            UserFragment_ fragment_ = new UserFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public UserFragment_.FragmentBuilder_ userId(String userId) {
            // Uses the key injectFragmentArguments_ reads.
            args.putString(USER_ID_ARG, userId);
            return this;
        }

    }

}
