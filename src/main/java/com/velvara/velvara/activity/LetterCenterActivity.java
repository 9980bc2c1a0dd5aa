/*
 * Shows four letter lists, received, sent, drafts and private, as tabs over a ViewPager under a
 * toolbar with a back arrow. init builds the pager before the tabs because the tab strip is filled
 * from the pager's adapter, and it sets the title once the toolbar is the support action bar.
 */
package com.velvara.velvara.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.velvara.velvara.R;
import com.velvara.velvara.adapter.TabPagerAdapter;
import com.velvara.velvara.fragment.LetterCenterFragment_;
import com.velvara.velvara.global.Constants.Mode;
import com.velvara.velvara.util.Views;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.letter_center_activity)
public class LetterCenterActivity extends BaseActivity {
    private static final String TAG = "LetterCenterActivity";

    @ViewById
    Toolbar toolbar;

    @ViewById
    ViewPager viewPager;

    @ViewById
    TabLayout tabLayout;

    /**
     * Position of the selected page, updated by the page listener.
     */
    private int currentTab;

    @AfterViews
    void init() {
        setupToolbar(toolbar);
        setupViewPager(viewPager);
        setupTabLayout(tabLayout);
        getSupportActionBar().setTitle(R.string.title_letters_center);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like back.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar the up arrow is left unset.
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupTabLayout(TabLayout tabLayout) {
        Views.setVisible(tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tabs take their count and labels from the pager adapter, so this must follow
        // setupViewPager.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
    }

    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager());
        // Tab order follows insertion: Received, Sent, Drafts, Private, each fragment built with
        // its mode and added with that mode's name.
        adapter.addFragment(LetterCenterFragment_.builder().mode(Mode.Received).build(), Mode.Received.name());
        adapter.addFragment(LetterCenterFragment_.builder().mode(Mode.Sent).build(), Mode.Sent.name());
        adapter.addFragment(LetterCenterFragment_.builder().mode(Mode.Drafts).build(), Mode.Drafts.name());
        adapter.addFragment(LetterCenterFragment_.builder().mode(Mode.Private).build(), Mode.Private.name());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }
        });
        // At this point currentTab still holds its initial 0, so the pager opens on Received.
        viewPager.setCurrentItem(currentTab);
    }
}
