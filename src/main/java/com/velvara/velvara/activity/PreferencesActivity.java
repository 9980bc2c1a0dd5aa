package com.velvara.velvara.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvara.velvara.R;
import com.velvara.velvara.event.Navigation;
import com.velvara.velvara.fragment.PreferenceFragment;

/**
 * Preferences screen from the drawer and the own profile. It hosts PreferenceFragment, which puts
 * the password, notification and social network pages over itself on the back stack.
 */
public class PreferencesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preferences_activity);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(Navigation.View.Preferences.name);

        // After recreation the fragment manager restores the fragment and its back stack itself.
        if (savedInstanceState == null) {
            loadFragment(new PreferenceFragment(), R.id.fragmentContainer);
        }
    }

    /**
     * Up behaves like back: it leaves a page opened from the preferences list first, then the
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
