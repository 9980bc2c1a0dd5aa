package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvara.velvara.util.Route;

/**
 * Receives the app's links (ACTION_VIEW "<url_scheme>://..." intents, see Route) and starts the
 * screen that shows it; a link of no route opens nothing. It shows nothing itself.
 */
public class DeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent screen = Route.intentFor(this, getIntent().getData());
        if (screen != null) {
            startActivity(screen);
        }
        finish();
    }
}
