/*
 * Wires CommentActivity to its launching intent and its layout. onCreate makes this instance's
 * notifier current only long enough for init_ to register the activity on it and copy the letterId
 * extra. It then restores the previous notifier after super.onCreate. The closing setContentView
 * fires the notifier, and onViewChanged binds the views and the click handler, then calls the
 * superclass's init(). The nested builder puts letterId on an intent and picks how to launch,
 * depending on whether it was made from a Context, a platform Fragment or a support Fragment.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.velvara.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of CommentActivity that reads letterId from the intent, binds the list, the empty
 * notice and the add bar from comment_activity, and offers the builder that starts it.
 */
public final class CommentActivity_
    extends CommentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's letterId method and injectExtras_, so the writing and reading
     * sides of the intent agree.
     */
    public final static String LETTER_ID_EXTRA = "letterId";
    /**
     * Owned by this instance: it holds the listener registered in init_, and every setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that registerOnViewChangedListener inside init_
        // attaches this activity here. The previous notifier comes back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so the views are bound and init() runs only
        // after the extras are read and the superclass onCreate has finished.
        setContentView(R.layout.comment_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns to; an id absent from the layout
        // gives null, as findViewById does.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // The listener is registered before the extras are read. The order is harmless here
        // because binding only happens later, from setContentView.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload fires the notifier again, so any later layout change rebinds all fields
        // and reruns init().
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

    public static CommentActivity_.IntentBuilder_ intent(Context context) {
        return new CommentActivity_.IntentBuilder_(context);
    }

    public static CommentActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CommentActivity_.IntentBuilder_(fragment);
    }

    public static CommentActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CommentActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        noComment = ((TextView) hasViews.internalFindViewById(R.id.noComment));
        commentEditText = ((EditText) hasViews.internalFindViewById(R.id.commentEditText));
        addButton = ((Button) hasViews.internalFindViewById(R.id.addButton));
        // The button is null when the layout has no R.id.addButton; then no click handler is
        // attached.
        if (addButton!= null) {
            addButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CommentActivity_.this.addButton();
                }

            }
            );
        }
        // Runs after all four fields are assigned, though a field whose id was missing from the
        // layout is null.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // getExtras() is null for an intent without extras; letterId then keeps the value it
        // already had.
        if (extras_!= null) {
            if (extras_.containsKey(LETTER_ID_EXTRA)) {
                letterId = extras_.getString(LETTER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A newly delivered intent's letterId replaces the old one, but only if the new intent
        // carries that key.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CommentActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CommentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The builder's context becomes the fragment's host activity, while the fragment
            // itself is kept so startForResult can launch through it.
            super(fragment.getActivity(), CommentActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CommentActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: a support fragment first, then a platform fragment, so the result goes
            // back to the fragment. Otherwise an Activity context is used. Only a non-Activity
            // context falls to a plain start, which takes no request code and so returns no
            // result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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

        /**
         * The id of the letter whose comments are shown, read back under LETTER_ID_EXTRA.
         */
        public CommentActivity_.IntentBuilder_ letterId(String letterId) {
            return super.extra(LETTER_ID_EXTRA, letterId);
        }

    }

}
