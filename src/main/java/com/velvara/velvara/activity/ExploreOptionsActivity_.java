/*
 * Adds view binding, intent extras, saved state and click routing to ExploreOptionsActivity.
 * onCreate installs this activity's own OnViewChangedNotifier while init_ runs, so this activity
 * registers as a listener on it. init_ then reads the extras and any saved state into the filter
 * fields. setContentView then fires onViewChanged, which looks up every view, attaches click
 * handlers and finally calls init(). The order matters: init() runs only after the extras, saved
 * state and views are all in place. IntentBuilder_ gives callers a typed way to pass the "filters"
 * extra and to start the screen for a result.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.velvara.velvara2.R;

import java.util.ArrayList;

import android.os.Build;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExploreOptionsActivity_
    extends ExploreOptionsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier is owned by this activity, and every setContentView overload fires it so that
     * onViewChanged runs again whenever the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the registerOnViewChangedListener call inside
        // init_ binds to this activity's notifier. The previous notifier is put back right after
        // super.onCreate, so it does not leak into other screens.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras and saved state are read before super.onCreate and before the layout is set, so
        // the fields already hold their values when init() is reached through onViewChanged.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here goes through the override below, which triggers onViewChanged.
        // That is where views are bound and init() is called.
        setContentView(R.layout.activity_explore_options);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // This runs after injectExtras_, so a saved value wins over the intent extra. For example,
        // an extra tag "a" and a saved tag "b" leave tag as "b" after a recreate.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
     * Entry point for callers: Activity_.intent(ctx).filters(list).startForResult(code) builds the
     * intent with the "filters" extra and launches this class.
     */
    public static ExploreOptionsActivity_.IntentBuilder_ intent(Context context) {
        return new ExploreOptionsActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the platform does not route the back key to onBackPressed itself. The
        // key is therefore forwarded by hand, and only on its first press (repeat count 0) so that
        // holding the key does not fire it again.
        if (Build.VERSION.SDK_INT < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The unchecked cast takes T from the caller. A layout view of a different type only fails at
     * the caller's own cast.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Binds each view field by id, then wires the click listeners. Seven row layouts go to
     * rowClicked, five toggle buttons to toggleButtonTapped and two radio buttons to
     * radioButtonTapped, each with the tapped view. The back, clear and confirm buttons go to
     * their own handlers.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        staffPicksFilterLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.staffPicksFilterLayout));
        locationFilterLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.locationFilterLayout));
        sortRecentLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.sortRecentLayout));
        locationToggle = ((ImageButton) hasViews.internalFindViewById(R.id.locationToggle));
        myPenPalsFilterLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.myPenPalsFilterLayout));
        popularRadio = ((ImageButton) hasViews.internalFindViewById(R.id.popularRadio));
        languageFilterLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.languageFilterLayout));
        staffPicksToggle = ((ImageButton) hasViews.internalFindViewById(R.id.staffPicksToggle));
        tagsFilterLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.tagsFilterLayout));
        myPenPalsToggle = ((ImageButton) hasViews.internalFindViewById(R.id.myPenPalsToggle));
        tagsToggle = ((ImageButton) hasViews.internalFindViewById(R.id.tagsToggle));
        recentRadio = ((ImageButton) hasViews.internalFindViewById(R.id.recentRadio));
        languageToggle = ((ImageButton) hasViews.internalFindViewById(R.id.languageToggle));
        sortPopularLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.sortPopularLayout));
        View view_backButton = hasViews.internalFindViewById(R.id.backButton);
        // Each listener is attached only when the id exists in the current layout, so a layout
        // without one of these views still loads without error.
        if (view_backButton!= null) {
            view_backButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.backButton();
                }

            }
            );
        }
        if (myPenPalsFilterLayout!= null) {
            myPenPalsFilterLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.rowClicked(view);
                }

            }
            );
        }
        if (staffPicksFilterLayout!= null) {
            staffPicksFilterLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.rowClicked(view);
                }

            }
            );
        }
        if (tagsFilterLayout!= null) {
            tagsFilterLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.rowClicked(view);
                }

            }
            );
        }
        if (languageFilterLayout!= null) {
            languageFilterLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.rowClicked(view);
                }

            }
            );
        }
        if (locationFilterLayout!= null) {
            locationFilterLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.rowClicked(view);
                }

            }
            );
        }
        if (sortRecentLayout!= null) {
            sortRecentLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.rowClicked(view);
                }

            }
            );
        }
        if (sortPopularLayout!= null) {
            sortPopularLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.rowClicked(view);
                }

            }
            );
        }
        if (myPenPalsToggle!= null) {
            myPenPalsToggle.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.toggleButtonTapped(view);
                }

            }
            );
        }
        if (staffPicksToggle!= null) {
            staffPicksToggle.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.toggleButtonTapped(view);
                }

            }
            );
        }
        if (tagsToggle!= null) {
            tagsToggle.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.toggleButtonTapped(view);
                }

            }
            );
        }
        if (languageToggle!= null) {
            languageToggle.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.toggleButtonTapped(view);
                }

            }
            );
        }
        if (locationToggle!= null) {
            locationToggle.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.toggleButtonTapped(view);
                }

            }
            );
        }
        View view_clearButton = hasViews.internalFindViewById(R.id.clearButton);
        if (view_clearButton!= null) {
            view_clearButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.clearButton();
                }

            }
            );
        }
        View view_confirmButton = hasViews.internalFindViewById(R.id.confirmButton);
        if (view_confirmButton!= null) {
            view_confirmButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.confirmButton();
                }

            }
            );
        }
        if (popularRadio!= null) {
            popularRadio.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.radioButtonTapped(view);
                }

            }
            );
        }
        if (recentRadio!= null) {
            recentRadio.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExploreOptionsActivity_.this.radioButtonTapped(view);
                }

            }
            );
        }
        // init() comes last so that every field above is already assigned before the subclass
        // logic uses them.
        init();
    }

    /**
     * Each field is assigned only when its key is present. A missing key leaves the field at its
     * current value rather than clearing it.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("filters")) {
                // The cast is unchecked; the stored value must be an ArrayList of Filter, as put
                // by IntentBuilder_.filters.
                filters = ((ArrayList<ExploreOptionsActivity.Filter> ) extras_.getSerializable("filters"));
            }
            if (extras_.containsKey("countryCode")) {
                countryCode = extras_.getString("countryCode");
            }
            if (extras_.containsKey("language")) {
                language = extras_.getString("language");
            }
            if (extras_.containsKey("tag")) {
                tag = extras_.getString("tag");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras keeps the fields in step with a replaced intent. Because this call
        // does not run init() again, the views keep showing the old values until something
        // refreshes them.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // All four fields are saved under the same keys that injectExtras_ reads, so
        // restoreSavedInstanceState_ can restore them on recreate.
        bundle.putSerializable("filters", filters);
        bundle.putString("countryCode", countryCode);
        bundle.putString("language", language);
        bundle.putString("tag", tag);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // All four fields are read back without a containsKey check. The keys are always
            // written together in onSaveInstanceState, so a null field stays null.
            filters = ((ArrayList<ExploreOptionsActivity.Filter> ) savedInstanceState.getSerializable("filters"));
            countryCode = savedInstanceState.getString("countryCode");
            language = savedInstanceState.getString("language");
            tag = savedInstanceState.getString("tag");
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExploreOptionsActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ExploreOptionsActivity_.class);
        }

        /**
         * The launch goes through the support fragment if one is set, otherwise through the
         * platform fragment, and otherwise through the context. In that last case the context must
         * be an Activity, or the cast fails.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public ExploreOptionsActivity_.IntentBuilder_ filters(ArrayList<ExploreOptionsActivity.Filter> filters) {
            return ((ExploreOptionsActivity_.IntentBuilder_) super.extra("filters", filters));
        }

    }

}
