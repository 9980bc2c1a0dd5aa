/*
 * Prepares FeedActivity for a run by binding the toolbar from feed_activity and forwarding the
 * feed spinner's selection events to feedSpinnerItemSelected. onCreate makes this instance's
 * notifier current, registers the activity on it and runs the base onCreate. It then restores the
 * previous notifier and sets the layout, and that setContentView drives onViewChanged and then
 * init(). There is no extras injection or setIntent override here. IntentBuilder_ only chooses how
 * the activity is launched.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velvara.velvara.R;
import com.velvara.velvara.object.FeedCategory;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs FeedActivity with its toolbar and feed spinner bound from feed_activity. The feed id,
 * object type and tag are read by the base class from plain extras, not injected here.
 */
public final class FeedActivity_
    extends FeedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView overload. init_ registers this activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap comes first, so the registration in init_ attaches to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The views are bound and init() runs only after the base onCreate has completed.
        setContentView(R.layout.feed_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only registers the listener. Unlike the sibling activities, no extras are read here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every later setContentView rebinds the toolbar, re-attaches the spinner listener and
        // calls init() again.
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

    /**
     * Factories for the launch builder. The chosen overload decides which component starts the
     * activity.
     */
    public static FeedActivity_.IntentBuilder_ intent(Context context) {
        return new FeedActivity_.IntentBuilder_(context);
    }

    public static FeedActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new FeedActivity_.IntentBuilder_(fragment);
    }

    public static FeedActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new FeedActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // The spinner stays a local because only its listener is needed. If the id is missing, no
        // listener is set.
        AdapterView<?> view_feedSpinner = hasViews.internalFindViewById(R.id.feedSpinner);
        // A selection passes the chosen FeedCategory; onNothingSelected reports false with no item.
        if (view_feedSpinner!= null) {
            view_feedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's item at the selected position must be a FeedCategory, or this
                    // cast throws ClassCastException.
                    FeedActivity_.this.feedSpinnerItemSelected(true, ((FeedCategory) parent.getAdapter().getItem(position)));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    FeedActivity_.this.feedSpinnerItemSelected(false, null);
                }

            }
            );
        }
        // Runs after the toolbar is bound and the spinner listener is attached.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FeedActivity_.IntentBuilder_>
    {

        /**
         * At most one is set, by the matching constructor. Both are null for a Context-built
         * builder.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, FeedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The builder's context is the fragment's host activity at construction time.
            super(fragment.getActivity(), FeedActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FeedActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment, then framework fragment, then an Activity
            // context. The matching component's onActivityResult receives requestCode. The support
            // fragment path takes no options, so lastOptions is not applied there.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // From a non-Activity context, the activity is started without a request
                        // code, so no result is returned.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
