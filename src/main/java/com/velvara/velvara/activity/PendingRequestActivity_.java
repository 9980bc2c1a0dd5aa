/*
 * Sets up PendingRequestActivity. onCreate makes this activity's OnViewChangedNotifier the current
 * one, registers itself on it, restores the previous notifier after super.onCreate, and then
 * inflates pending_request_activity. The overridden setContentView notifies the notifier, and
 * onViewChanged binds the empty-list text, the RecyclerView, the swipe refresh layout and the
 * toolbar before calling init. The activity reads no extras and keeps no saved state. Its builder
 * starts the screen from a Context or from either kind of Fragment.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvara.velvara.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs PendingRequestActivity with its request list views bound from pending_request_activity.
 */
public final class PendingRequestActivity_
    extends PendingRequestActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's listeners; setContentView notifies them each time the content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is put back before the layout is set. The notify call goes through
        // this field, not through the static current notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.pending_request_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, and onCreate has just made that this
        // activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView so the views exist when onViewChanged looks them up. A
        // later call with another layout rebinds all four fields and runs init again.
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

    public static PendingRequestActivity_.IntentBuilder_ intent(Context context) {
        return new PendingRequestActivity_.IntentBuilder_(context);
    }

    public static PendingRequestActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PendingRequestActivity_.IntentBuilder_(fragment);
    }

    public static PendingRequestActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PendingRequestActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mNoRequests = ((TextView) hasViews.internalFindViewById(R.id.mNoRequests));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        mSwipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.mSwipeRefreshLayout));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // init runs after all four fields are bound; any field whose id is missing from the layout
        // stays null.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PendingRequestActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, PendingRequestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because its activity serves as the context here.
            super(fragment.getActivity(), PendingRequestActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PendingRequestActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment gets the result in its own onActivityResult. Without a fragment,
            // an Activity context is used, and any other Context starts the screen without a
            // request code.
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

    }

}
