/*
 * Binds SearchActivity to the search_activity layout and fills its searchType, query and
 * directQuit fields before its own setup runs. onCreate installs a private notifier, registers
 * this instance, and reads the intent extras and then any saved state. It then lets the superclass
 * create itself and only afterwards sets the layout. Setting the layout fires onViewChanged, which
 * looks up the toolbar, tabs and pager and then calls init(). Saved state is written and read
 * under the same keys as the extras, and IntentBuilder_ puts values under those keys before
 * starting the activity from a context or either fragment type.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.velvara.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs SearchActivity with its toolbar, tabs and pager bound from search_activity. The search
 * type, query and quit flag come from the extras and are kept in saved state.
 */
public final class SearchActivity_
    extends SearchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this instance's registration in init_ and is told of every content change, which is
     * what triggers the view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These keys are shared by the builder, injectExtras_, onSaveInstanceState and
     * restoreSavedInstanceState_; renaming one here cuts the link between the intent that was sent
     * and the field it fills.
     */
    public final static String SEARCH_TYPE_EXTRA = "searchType";
    public final static String QUERY_EXTRA = "query";
    public final static String DIRECT_QUIT_EXTRA = "directQuit";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the registration made in init_ lands on this
        // instance's notifier; the previous one is put back once the superclass has been created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The superclass runs with extras and saved state already in the fields, but before any
        // view is bound.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, and this fires onViewChanged, so the view fields are assigned
        // only from here on and init() runs after the superclass's onCreate.
        setContentView(R.layout.search_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast: the caller's expected type fixes T, so a view of the wrong
        // type fails with a ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Saved state is applied after the extras, so on recreation it wins: an intent carrying
        // query "a" with a saved query "b" leaves query as "b".
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the layout is in place, so any later
        // content swap rebinds the three views and calls init() again.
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

    public static SearchActivity_.IntentBuilder_ intent(Context context) {
        return new SearchActivity_.IntentBuilder_(context);
    }

    public static SearchActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SearchActivity_.IntentBuilder_(fragment);
    }

    public static SearchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SearchActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        // init() is reached only after all three view fields have been assigned.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras the fields keep their declared defaults, and each key is read only when
        // it is present, so an absent key never overwrites a value.
        if (extras_!= null) {
            if (extras_.containsKey(SEARCH_TYPE_EXTRA)) {
                searchType = extras_.getInt(SEARCH_TYPE_EXTRA);
            }
            if (extras_.containsKey(QUERY_EXTRA)) {
                query = extras_.getString(QUERY_EXTRA);
            }
            if (extras_.containsKey(DIRECT_QUIT_EXTRA)) {
                directQuit = extras_.getBoolean(DIRECT_QUIT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the new intent; keys missing from it leave the previous values
        // in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // The current values, including a null query, are stored under the extra keys for
        // restoreSavedInstanceState_ to read back.
        bundle_.putInt(SEARCH_TYPE_EXTRA, searchType);
        bundle_.putString(QUERY_EXTRA, query);
        bundle_.putBoolean(DIRECT_QUIT_EXTRA, directQuit);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no saved state, so the values taken from the extras stand.
        if (savedInstanceState == null) {
            return ;
        }
        // Bundle getters return 0, null or false for an absent key, so a saved bundle that lacks
        // these keys resets the fields to those values.
        searchType = savedInstanceState.getInt(SEARCH_TYPE_EXTRA);
        query = savedInstanceState.getString(QUERY_EXTRA);
        directQuit = savedInstanceState.getBoolean(DIRECT_QUIT_EXTRA);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor, and startForResult checks them
         * to decide who launches.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, so PostActivityStarter
            // still receives an activity.
            super(fragment.getActivity(), SearchActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is the support fragment, then the platform fragment, then an Activity
            // context; a plain Context starts the activity with options but drops requestCode.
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

        /**
         * Stores the value under the key that injectExtras_ reads, so searchType(2) yields
         * searchType == 2 in the started activity; it returns the builder for chaining.
         */
        public SearchActivity_.IntentBuilder_ searchType(int searchType) {
            return super.extra(SEARCH_TYPE_EXTRA, searchType);
        }

        public SearchActivity_.IntentBuilder_ query(String query) {
            return super.extra(QUERY_EXTRA, query);
        }

        public SearchActivity_.IntentBuilder_ directQuit(boolean directQuit) {
            return super.extra(DIRECT_QUIT_EXTRA, directQuit);
        }

    }

}
