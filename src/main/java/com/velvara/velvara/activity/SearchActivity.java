/*
 * Hosts a search screen with three tabs, users, letters and stamps, under a toolbar SearchView
 * prefilled with the query extra. Typing is debounced: each non-empty change stores the query and
 * reschedules one runnable on a main-thread handler. After 300 ms without further typing, the
 * runnable posts a SearchEvent.Query with the latest text on the event bus. Submitting only hides
 * the keyboard.
 */
package com.velvara.velvara.activity;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.velvara.velvara.R;
import com.velvara.velvara.adapter.TabPagerAdapter;
import com.velvara.velvara.event.SearchEvent;
import com.velvara.velvara.fragment.LetterSearchFragment;
import com.velvara.velvara.fragment.StampSearchFragment;
import com.velvara.velvara.fragment.UserSearchFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

/**
 *
 * Search user, letters & stamps
 *
 */
@EActivity(R.layout.search_activity)
public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    private static final String TAG = "SearchActivity";
    /**
     * Size of the fixed pool in executor, which is static and so outlives any single activity.
     */
    private static final int WORKER_THREADS = 6;
    private static final long DELAY = 300;
    public static final ExecutorService executor = Executors.newFixedThreadPool(WORKER_THREADS);
    /**
     * Main-looper handler shared by every instance; the runnable it runs belongs to each activity.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    @ViewById
    Toolbar toolbar;

    @ViewById
    TabLayout tabLayout;

    @ViewById
    ViewPager viewPager;

    /**
     * Extras from the launching intent, also kept across recreation; query seeds the search box
     * and is then overwritten by each non-empty change.
     */
    @Extra
    @InstanceState
    int searchType;

    @Extra
    @InstanceState
    String query;

    @Extra
    @InstanceState
    boolean directQuit;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        setupViewPager();
        setupTabLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.search_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        // Searchable settings are looked up for the SearchActivity_ component; the view is then
        // expanded at once and filled with query without submitting it.
        ComponentName cn = new ComponentName(this, SearchActivity_.class);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(cn));
        searchView.onActionViewExpanded();
        searchView.setQuery(query, false);
        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning true marks the submit as handled, so SearchView takes no default action.
        hideSoftKeyboard();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text neither schedules nor cancels a post and leaves query at its last value.
        if (TextUtils.isEmpty(newText))
            return false;
        this.query = newText;
        // Cancelling the pending post first means rapid typing yields one event; typing "cat"
        // within 300 ms posts only "cat", 300 ms after the last key.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, DELAY);
        return false;
    }

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reads query when it runs, not when scheduled, so it carries the text of the latest
            // change.
            getEventBus().post(new SearchEvent.Query.Builder().query(query).build());
        }
    };

    /* HELPERS */

    private void setupViewPager() {
        TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager());

        adapter.addFragment(new UserSearchFragment(), "Users");
        adapter.addFragment(new LetterSearchFragment(), "Letters");
        adapter.addFragment(new StampSearchFragment(), "Stamps");

        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every tab's fragment attached whichever tab is
        // shown.
        viewPager.setOffscreenPageLimit(2);
    }

    private void setupTabLayout() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
    }

}
