package com.velvara.core.component.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the core's screens. Requests a screen makes go into subscriptions, which are
 * unsubscribed when the screen is destroyed, so no answer reaches a screen that is gone.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity activity;

    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes the toolbar the screen's action bar. The screen's theme must have no action bar of
     * its own.
     */
    protected void loadToolBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
