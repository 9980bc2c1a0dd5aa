/*
 * Wires FridgeActivity, the main navigation screen inflated from activity_main, to its launch
 * extras, views and click handlers. onCreate makes this instance's OnViewChangedNotifier current
 * while init_ registers the activity as a listener and reads the extras, then restores the
 * previous notifier. Each setContentView overload then notifies that notifier, which calls
 * onViewChanged to look up every view, attach click listeners to the ones present and finally call
 * init(). setIntent re-reads the extras, and IntentBuilder_ writes them under the same six keys
 * when building the launching Intent from a Context or a support Fragment.
 */
package com.velvara.velvara.activity;

import java.io.Serializable;
import java.util.ArrayList;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import com.velvara.velvara.fragment.LettersCenterFragment.Tab;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara2.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs FridgeActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class FridgeActivity_
    extends FridgeActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Holds the listeners registered while it was the current notifier, here this activity. It is
     * told of every setContentView call so onViewChanged runs on this object.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Extra keys shared by injectExtras_ and the builder methods, so the code that writes an
     * Intent and the code that reads it use identical names.
     */
    public final static String NAVIGATION_OPEN_EXTRA = "navigationOpen";
    public final static String LETTERS_CENTER_ACTIVE_TAB_EXTRA = "lettersCenterActiveTab";
    public final static String USER_ID_EXTRA = "userId";
    public final static String LETTERS_CENTER_GRID_VIEW_INSTANCE_STATE_EXTRA = "lettersCenterGridViewInstanceState";
    public final static String LETTERS_CENTER_GRID_VIEW_LETTERS_EXTRA = "lettersCenterGridViewLetters";
    public final static String STATE_EXTRA = "state";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier is static: it makes onViewChangedNotifier_ the current notifier and
        // returns the old one. registerOnViewChangedListener in init_ therefore adds this activity
        // to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Extras are injected before the parent's onCreate, so its code already sees
        // navigationOpen, userId and the other fields.
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back so registrations made elsewhere later do not land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, and this override triggers onViewChanged. View lookup,
        // listeners and init() therefore happen only once the parent's onCreate has returned.
        setContentView(R.layout.activity_main);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the real type comes from the field being assigned in onViewChanged. A
        // view of another class fails with ClassCastException at that assignment, and an id absent
        // from the layout yields null.
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is current, which onCreate arranges around this
        // call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is in place. Calling any setContentView overload again
        // reassigns every field, reattaches listeners and runs init() once more.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FridgeActivity_.IntentBuilder_ intent(Context context) {
        return new FridgeActivity_.IntentBuilder_(context);
    }

    /**
     * For callers that are support Fragments: startForResult then goes through the fragment, so
     * the result is delivered to that fragment.
     */
    public static FridgeActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new FridgeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.frameLayout = hasViews.internalFindViewById(R.id.frameLayout);
        this.navigationMenu = hasViews.internalFindViewById(R.id.navigationMenu);
        this.backButton = hasViews.internalFindViewById(R.id.backButton);
        this.rightButton = hasViews.internalFindViewById(R.id.rightButton);
        this.navIcon = hasViews.internalFindViewById(R.id.navIcon);
        this.navTitle = hasViews.internalFindViewById(R.id.navTitle);
        this.fragmentContainer = hasViews.internalFindViewById(R.id.fragmentContainer);
        this.fridge = hasViews.internalFindViewById(R.id.fridge);
        this.writingDesk = hasViews.internalFindViewById(R.id.writingDesk);
        this.explore = hasViews.internalFindViewById(R.id.explore);
        this.lettersCenter = hasViews.internalFindViewById(R.id.lettersCenter);
        this.count = hasViews.internalFindViewById(R.id.count);
        this.fridgeAvatar = hasViews.internalFindViewById(R.id.fridgeAvatar);
        this.notificationIcon = hasViews.internalFindViewById(R.id.notificationIcon);
        this.adButton = hasViews.internalFindViewById(R.id.adButton);
        this.navigationLayout = hasViews.internalFindViewById(R.id.navigationLayout);
        this.tableRow = hasViews.internalFindViewById(R.id.tableRow);
        this.tableRow1 = hasViews.internalFindViewById(R.id.tableRow1);
        // searchBar and center are not kept as fields; they are looked up only to attach click
        // handlers.
        View view_searchBar = hasViews.internalFindViewById(R.id.searchBar);
        View view_center = hasViews.internalFindViewById(R.id.center);

        // Each listener is attached only when its view exists in the current layout. A layout
        // without some id leaves that field null and that handler unbound instead of throwing.
        if (this.backButton!= null) {
            this.backButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FridgeActivity_.this.backButton();
                }
            }
            );
        }
        if (this.rightButton!= null) {
            this.rightButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FridgeActivity_.this.rightButton();
                }
            }
            );
        }
        if (this.fridge!= null) {
            this.fridge.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FridgeActivity_.this.fridge();
                }
            }
            );
        }
        if (this.adButton!= null) {
            this.adButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FridgeActivity_.this.adButton();
                }
            }
            );
        }
        if (this.writingDesk!= null) {
            this.writingDesk.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FridgeActivity_.this.writingDesk();
                }
            }
            );
        }
        if (this.lettersCenter!= null) {
            this.lettersCenter.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FridgeActivity_.this.lettersCenter();
                }
            }
            );
        }
        if (this.explore!= null) {
            this.explore.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FridgeActivity_.this.explore();
                }
            }
            );
        }
        if (view_searchBar!= null) {
            view_searchBar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FridgeActivity_.this.searchBar();
                }
            }
            );
        }
        if (view_center!= null) {
            view_center.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FridgeActivity_.this.center();
                }
            }
            );
        }
        // init() comes last, so it runs with every field above assigned, possibly to null, and all
        // available listeners set.
        init();
    }

    private void injectExtras_() {
        // With no extras bundle nothing changes. Otherwise only keys that are present overwrite
        // fields, so absent keys keep their earlier values: the defaults on first create, or
        // values from an earlier intent after setIntent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(NAVIGATION_OPEN_EXTRA)) {
                this.navigationOpen = extras_.getBoolean(NAVIGATION_OPEN_EXTRA);
            }
            if (extras_.containsKey(LETTERS_CENTER_ACTIVE_TAB_EXTRA)) {
                // The builder stores the tab as a Serializable, so it is read back with
                // getSerializable and cast to Tab.
                this.lettersCenterActiveTab = ((Tab) extras_.getSerializable(LETTERS_CENTER_ACTIVE_TAB_EXTRA));
            }
            if (extras_.containsKey(USER_ID_EXTRA)) {
                this.userId = extras_.getString(USER_ID_EXTRA);
            }
            if (extras_.containsKey(LETTERS_CENTER_GRID_VIEW_INSTANCE_STATE_EXTRA)) {
                this.lettersCenterGridViewInstanceState = extras_.getParcelable(LETTERS_CENTER_GRID_VIEW_INSTANCE_STATE_EXTRA);
            }
            if (extras_.containsKey(LETTERS_CENTER_GRID_VIEW_LETTERS_EXTRA)) {
                this.lettersCenterGridViewLetters = extras_.getParcelableArrayList(LETTERS_CENTER_GRID_VIEW_LETTERS_EXTRA);
            }
            if (extras_.containsKey(STATE_EXTRA)) {
                // Bundle.getInt returns 0 when the key holds a value of another type; containsKey
                // only guards against the key being absent.
                this.state = extras_.getInt(STATE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the extra fields are refreshed from the new Intent; views are not looked up again
        // and init() is not rerun.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FridgeActivity_.IntentBuilder_>
    {
        /**
         * Set only by the Fragment constructor; when non-null, startForResult launches through the
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FridgeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, which is also what
            // PostActivityStarter receives.
            super(fragment.getActivity(), FridgeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This path passes no options, so lastOptions is applied only on the Activity
                // branch.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // With no fragment, an Activity context starts for a result via ActivityCompat
                // with lastOptions. Any other Context falls back to startActivity, which uses
                // neither requestCode nor lastOptions.
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * @param navigationOpen
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public FridgeActivity_.IntentBuilder_ navigationOpen(boolean navigationOpen) {
            return super.extra(NAVIGATION_OPEN_EXTRA, navigationOpen);
        }

        /**
         * @param lettersCenterActiveTab
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public FridgeActivity_.IntentBuilder_ lettersCenterActiveTab(Tab lettersCenterActiveTab) {
            // Cast to Serializable to pick the Serializable extra overload, matching
            // getSerializable in injectExtras_.
            return super.extra(LETTERS_CENTER_ACTIVE_TAB_EXTRA, ((Serializable) lettersCenterActiveTab));
        }

        /**
         * @param userId
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public FridgeActivity_.IntentBuilder_ userId(String userId) {
            return super.extra(USER_ID_EXTRA, userId);
        }

        /**
         * @param lettersCenterGridViewInstanceState
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public FridgeActivity_.IntentBuilder_ lettersCenterGridViewInstanceState(Parcelable lettersCenterGridViewInstanceState) {
            return super.extra(LETTERS_CENTER_GRID_VIEW_INSTANCE_STATE_EXTRA, lettersCenterGridViewInstanceState);
        }

        /**
         * @param lettersCenterGridViewLetters
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public FridgeActivity_.IntentBuilder_ lettersCenterGridViewLetters(ArrayList<Letter> lettersCenterGridViewLetters) {
            return super.extra(LETTERS_CENTER_GRID_VIEW_LETTERS_EXTRA, ((Serializable) lettersCenterGridViewLetters));
        }

        /**
         * @param state
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public FridgeActivity_.IntentBuilder_ state(int state) {
            // Read back with getInt under the same STATE_EXTRA key.
            return super.extra(STATE_EXTRA, state);
        }
    }
}
