/*
 * Hosts a navigation drawer and, for the Explore section, a tabbed pager of feed fragments. Drawer
 * rows post a Navigation.View event on the application event bus, and navigationMenuClicked routes
 * it to the Explore tabs or to another activity, or logs the user out. The selected tab and
 * section are saved to private preferences in onPause and read back in init, so both are restored
 * on the next launch. When this is the task root, Back steps through drawer, fragment back stack
 * and section before a second press within two seconds leaves.
 */
package com.velvara.velvara.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.adapter.TabPagerAdapter;
import com.velvara.velvara.event.Navigation;
import com.velvara.velvara.fragment.ExploreFragment_;
import com.velvara.velvara.fragment.ExploreTileFragment_;
import com.velvara.velvara.fragment.UserFragment;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.Views;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.explore_activity)
public class ExploreActivity extends BaseActivity {

    /**
     * Used as the preferences file name as well as a tag. CURRENT_TAB and CURRENT_NAV are the keys
     * for the saved tab index and the saved section's enum ordinal.
     */
    private static final String TAG = "ExploreActivity";
    private static final String CURRENT_TAB = "currentTab";
    private static final String CURRENT_NAV = "currentNav";
    private SharedPreferences mPrefs;

    @ViewById
    Toolbar toolbar;

    @ViewById
    RecyclerView navigationList;

    @ViewById
    DrawerLayout mDrawerLayout;

    @ViewById
    ViewPager viewPager;

    @ViewById
    TabLayout tabLayout;

    @ViewById
    NavigationView navigationView;

    @ViewById
    FloatingActionButton fab;

    /**
     * Section currently shown. Sections that open another activity reset it to Explore, so
     * returning or relaunching lands on Explore.
     */
    @Extra
    Navigation.View currentNavEvent;

    @Extra
    boolean showNotifications = false;

    private TabPagerAdapter exploreAdapter;

    private int currentTab;
    private User user = UserSession.getUser();
    private List<Integer> counters;
    SimpleDraweeView profile;
    TextView name;
    TextView poBox;
    /**
     * Time of the last "press back again" prompt in milliseconds; it is zero until the first
     * prompt.
     */
    private long backPressedAt;
    private boolean viewInitialized = false;

    @AfterViews
    void init() {
        viewInitialized = true;
        mPrefs = getSharedPreferences(TAG, MODE_PRIVATE);
        // Restores the last tab and section, replacing any currentNavEvent extra. The saved
        // ordinal indexes Navigation.View.values(), so 0, the default on first run, selects the
        // first constant.
        currentTab = mPrefs.getInt(CURRENT_TAB, 0);
        currentNavEvent = Navigation.View.values()[mPrefs.getInt(CURRENT_NAV, 0)];

        if (navigationList != null) {
            setupNavigationList(navigationList);
        }
        if (toolbar != null) {
            setupToolbar(toolbar);
        }
        // Dispatching the restored section either builds the Explore tabs or opens that section's
        // activity.
        navigationMenuClicked(currentNavEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // mPrefs is set only in init, so a pause before the views are bound skips saving.
        if (mPrefs != null) {
            mPrefs.edit()
                    .putInt(CURRENT_TAB, currentTab)
                    .putInt(CURRENT_NAV, currentNavEvent.ordinal())
                    .apply();
        }
    }

    @Click
    void fab(View v) {
        WritingDeskActivity_.intent(this).start();
    }

    /**
     * Opens the start-side drawer only if it is not already open.
     */
    private void openDrawer(Navigation.View navEvent) {
        if (mDrawerLayout != null && !mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    private void closeDrawer(Navigation.View navEvent) {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Builds the drawer's fixed list of sections, then fills the header with the current user's
     * avatar, name and box number.
     */
    private void setupNavigationList(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        NavigationListAdapter adapter = new NavigationListAdapter(this, counters);
        recyclerView.setAdapter(adapter);
        displayUserDetails(user);
    }

    /**
     * The header views are looked up inside navigationView on each call. With no user logged in,
     * the header is left unchanged.
     */
    private void displayUserDetails(User user) {
        if (user == null) {
            return;
        }
        profile = (SimpleDraweeView) ButterKnife.findById(navigationView, R.id.avatarIcon);
        name = (TextView) ButterKnife.findById(navigationView, R.id.nameField);
        poBox = (TextView) ButterKnife.findById(navigationView, R.id.poBoxField);
        if (user.getAvatarUri() != null) {
            CustomImageLoader.displayImage(user.getAvatarUri(), profile, true);
        }

        name.setText(user.getName());
        poBox.setText("PO# " + user.getPoBoxNumber());
        // Tapping the avatar closes the drawer before the inherited click handling runs.
        profile.setOnClickListener(new UserFragment.AvatarClickListener(this, user.get_id()) {
            @Override
            public void onClick(View v) {
                closeDrawer(currentNavEvent);
                super.onClick(v);
            }
        });
    }

    /**
     * Shows the tabs and binds them to viewPager. showExplore runs setupViewPager first, so the
     * tabs take their titles from the pager adapter.
     */
    private void setupTabLayout(TabLayout tabLayout) {
        Views.setVisible(tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button, shown with a menu icon by setupToolbar, opens the drawer.
            case android.R.id.home:
                openDrawer(currentNavEvent);
                return true;
            case R.id.search:
                SearchActivity_.intent(this).start();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Creates four pages: a tile feed, then three list feeds told apart by feedType 2, 3 and 4.
     * Tab positions 0 to 3 follow this order, and currentTab stores one of them.
     */
    private void setupViewPager(ViewPager mViewPager) {
        exploreAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        exploreAdapter.addFragment(ExploreTileFragment_.builder().build(), "Feed");
        exploreAdapter.addFragment(ExploreFragment_.builder().feedType(2).build(), "Letters");
        exploreAdapter.addFragment(ExploreFragment_.builder().feedType(3).build(), "Stamps");
        exploreAdapter.addFragment(ExploreFragment_.builder().feedType(4).build(), "People");

        mViewPager.setAdapter(exploreAdapter);
        // Each page change updates currentTab, which onPause then writes to preferences.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }
        });
    }

    /**
     * Drawer list with one row per MenuResource. Row count and order come from menuResources, and
     * each row's counter text is set to empty.
     */
    static class NavigationListAdapter extends RecyclerView.Adapter<NavigationListAdapter.ObjectHolder> {

        private final String TAG = NavigationListAdapter.class.getSimpleName();

        private final Context mContext;
        private final List<Integer> counters;
        private final MenuResource[] menuResources = {
                new MenuResource(Navigation.View.Explore, R.drawable.ic_explore),
                new MenuResource(Navigation.View.Penpals, R.drawable.ic_penpals),
                new MenuResource(Navigation.View.Notifications, R.drawable.ic_notifications),
                new MenuResource(Navigation.View.LetterCenter, R.drawable.ic_drafts),
                new MenuResource(Navigation.View.Preferences, R.drawable.ic_settings),
                new MenuResource(Navigation.View.Logout, R.drawable.ic_logout)
        };

        private static class MenuResource {
            public final Navigation.View navEvent;
            public final int iconResource;

            public MenuResource(Navigation.View navEvent, int iconResource) {
                this.navEvent = navEvent;
                this.iconResource = iconResource;
            }
        }


        public NavigationListAdapter(Context context, List<Integer> counters) {
            mContext = context;
            this.counters = counters;
        }

        @Override
        public ObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.navigation_drawer_cell, parent, false);
            ObjectHolder objectHolder = new ObjectHolder(view);
            return objectHolder;
        }

        @Override
        public void onBindViewHolder(final ObjectHolder holder, final int position) {
            // The position maps straight into menuResources, so row 2 shows the Notifications icon
            // and label.
            final MenuResource menuResource = menuResources[position];
            holder.navIcon.setImageResource(menuResource.iconResource);
            holder.navString.setText(menuResource.navEvent.name);
            holder.navCounter.setText("");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are not routed here. The row's section is posted on the application
                    // event bus, where the @Subscribe method navigationMenuClicked receives it
                    // when this activity is registered.
                    VelvaraApplication.getInstance().getEventBus().post(menuResources[position].navEvent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return menuResources.length;
        }

        public static class ObjectHolder extends RecyclerView.ViewHolder {
            public final ImageView navIcon;
            public final TextView navString;
            public final TextView navCounter;

            public ObjectHolder(View itemView) {
                super(itemView);
                navIcon = (ImageView) itemView.findViewById(R.id.nav_icon);
                navString = (TextView) itemView.findViewById(R.id.nav_string);
                navCounter = (TextView) itemView.findViewById(R.id.nav_counter);
            }

        }
    }

    private void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Handles drawer events as well as direct calls from init and onBackPressed, and closes the
     * drawer first. Explore sets the title to the enum name and rebuilds the tabs. Logout resets
     * the section to Explore before ending the session. The other sections start their own
     * activities.
     */
    @Subscribe
    public void navigationMenuClicked(Navigation.View navEvent) {
        closeDrawer(navEvent);
        if (navEvent == Navigation.View.Penpals) {
            showPenpals(navEvent);
        } else if (navEvent == Navigation.View.Notifications) {
            showNotifications(navEvent);
        } else if (navEvent == Navigation.View.LetterCenter) {
            showLetterCenter(navEvent);
        } else if (navEvent == Navigation.View.Preferences) {
            showPreferences(navEvent);
        } else if (navEvent == Navigation.View.Explore) {
            setTitle(navEvent.name());
            showExplore(navEvent);
        } else if (navEvent == Navigation.View.Logout) {
            currentNavEvent = Navigation.View.Explore;
            UserSession.logout(this);
        }
    }

    private void showExplore(Navigation.View navEvent) {
        setupViewPager(viewPager);
        setupTabLayout(tabLayout);
        if (toolbar != null) {
            setupToolbar(toolbar);
        }
        // Reselects the saved or last chosen tab after the pager adapter has been replaced.
        viewPager.setCurrentItem(currentTab);
    }

    private void showPreferences(Navigation.View navEvent) {
        // Reset to Explore, so that coming back or relaunching shows the Explore tabs rather than
        // reopening this activity.
        currentNavEvent = Navigation.View.Explore;
        Intent intent = new Intent(ExploreActivity.this, PreferencesActivity.class);
        startActivity(intent);
    }

    private void showNotifications(Navigation.View navEvent) {
        currentNavEvent = Navigation.View.Explore;
        Intent intent = new Intent(ExploreActivity.this, NotificationActivity.class);
        startActivity(intent);
    }

    private void showPenpals(Navigation.View navEvent) {
        currentNavEvent = Navigation.View.Explore;
        PenPalsListActivity_.intent(this).type(0).start();
    }

    private void showLetterCenter(Navigation.View navEvent) {
        currentNavEvent = Navigation.View.Explore;
        LetterCenterActivity_.intent(this).start();
    }

    /**
     * Back goes through the staged steps only when this activity is the task root; otherwise it
     * behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            long millis = System.currentTimeMillis();
            // A press within 2000 ms of the prompt exits. For example, a prompt at 10000 and a
            // press at 11500 give 1500 and leave, while a press at 12500 runs the steps again.
            if (millis - backPressedAt < 2000) {
                super.onBackPressed();
            } else {
                // In order: close an open drawer, pop one fragment back stack entry and reapply
                // the toolbar, or return to the Explore section. Only if none applies are the time
                // recorded and the prompt shown.
                if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    closeDrawer(currentNavEvent);
                } else if (fragmentsExist()) {
                    getSupportFragmentManager().popBackStack();
                    if (toolbar != null) {
                        setupToolbar(toolbar);
                    }
                } else if (currentNavEvent != Navigation.View.Explore) {
                    currentNavEvent = Navigation.View.Explore;
                    navigationMenuClicked(currentNavEvent);
                } else {
                    backPressedAt = millis;
                    Snackbar.make(navigationList, R.string.press_back_again_to_quit, Snackbar.LENGTH_SHORT).show();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True when the support fragment manager has at least one back stack entry.
     */
    boolean fragmentsExist() {
        return getSupportFragmentManager().getBackStackEntryCount() != 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.explore_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
