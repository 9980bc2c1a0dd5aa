/*
 * Prepares ExploreActivity for a run. It reads a navigation choice and a notifications flag from
 * the extras, binds the toolbar, drawer, navigation list and view, pager, tabs and floating button
 * from explore_activity, and routes fab clicks. onCreate registers the activity on its own
 * notifier while that notifier is current and injects extras before the base onCreate.
 * setContentView later triggers onViewChanged and then init(). It also redeclares
 * navigationMenuClicked as an Otto subscriber. IntentBuilder_ writes the two extras and chooses
 * how to launch.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.velvara.R;
import com.velvara.velvara.event.Navigation;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

/**
 * Runs ExploreActivity with its drawer, pager and tab views bound from explore_activity. The
 * navigation choice and the notifications flag come from the launch extras.
 */
public final class ExploreActivity_
    extends ExploreActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload fires this notifier, and init_ makes this activity its
     * listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * currentNavEvent travels Parceler-wrapped, as Navigation.View is a @Parcel enum.
     */
    public final static String CURRENT_NAV_EVENT_EXTRA = "currentNavEvent";
    /**
     * Read with getBoolean. The key is only consulted when present, so a launch without it keeps
     * showNotifications at its field value.
     */
    public final static String SHOW_NOTIFICATIONS_EXTRA = "showNotifications";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made current before init_ so the registration there lands on this instance's notifier.
        // The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the base class sees currentNavEvent and
        // showNotifications.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View binding, the fab handler and init() all happen on this call.
        setContentView(R.layout.explore_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Has to run while onViewChangedNotifier_ is current. Otherwise, the later setContentView
        // would notify no listener.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView repeats the full binding and runs init() again.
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
     * The argument type picks the component that later calls startActivityForResult.
     */
    public static ExploreActivity_.IntentBuilder_ intent(Context context) {
        return new ExploreActivity_.IntentBuilder_(context);
    }

    public static ExploreActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ExploreActivity_.IntentBuilder_(fragment);
    }

    public static ExploreActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ExploreActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves that field null. The unchecked casts throw
        // ClassCastException if a view has another class.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        navigationList = ((RecyclerView) hasViews.internalFindViewById(R.id.navigationList));
        mDrawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.mDrawerLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        navigationView = ((NavigationView) hasViews.internalFindViewById(R.id.navigationView));
        fab = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab));
        // The click hands the clicked view to fab(view). No listener is set if the layout lacks
        // the fab.
        if (fab!= null) {
            fab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreActivity_.this.fab(view);
                }

            }
            );
        }
        // Runs after all seven views are assigned.
        init();
    }

    @Subscribe
    @Override
    public void navigationMenuClicked(Navigation.View navEvent) {
        super.navigationMenuClicked(navEvent);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each key is applied only if present, so absent extras keep the field defaults.
            if (extras_.containsKey(CURRENT_NAV_EVENT_EXTRA)) {
                // Unwraps the Parcelable written by the builder's currentNavEvent() back into a
                // Navigation.View.
                currentNavEvent = ((Navigation.View) Parcels.unwrap(extras_.getParcelable(CURRENT_NAV_EVENT_EXTRA)));
            }
            if (extras_.containsKey(SHOW_NOTIFICATIONS_EXTRA)) {
                showNotifications = extras_.getBoolean(SHOW_NOTIFICATIONS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent refreshes both extras, but views are not rebound and init() is not
        // rerun.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExploreActivity_.IntentBuilder_>
    {

        /**
         * The constructor sets at most one of these fields. Both are null when the builder comes
         * from a Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ExploreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context.
            super(fragment.getActivity(), ExploreActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExploreActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the framework fragment, then an Activity
            // context. The support fragment call takes no options, so lastOptions is not applied
            // on that path.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result, so requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ExploreActivity_.IntentBuilder_ currentNavEvent(Navigation.View currentNavEvent) {
            // Parcels.wrap gives the enum a Parcelable form that injectExtras_ can unwrap.
            return super.extra(CURRENT_NAV_EVENT_EXTRA, Parcels.wrap(currentNavEvent));
        }

        public ExploreActivity_.IntentBuilder_ showNotifications(boolean showNotifications) {
            // Stored as a boolean, which matches the getBoolean read in injectExtras_.
            return super.extra(SHOW_NOTIFICATIONS_EXTRA, showNotifications);
        }

    }

}
