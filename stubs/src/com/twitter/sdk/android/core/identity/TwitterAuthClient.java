/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core / tweet-composer),
 * which Maven Central does not serve. Only the members the app calls are here. No Twitter service
 * can be reached, so only the Twitter app's single sign-on can sign a user in.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Signs a user in with Twitter. When the Twitter app is installed, authorize starts its single
 * sign-on activity for a result, and onActivityResult (which the activity must forward) finishes
 * the flow from its answer: the extras tk and ts (token and secret) and user_id. Without the
 * Twitter app the web OAuth flow would be used, which can't reach Twitter here, so authorize
 * reports failure to the callback at once.
 */
public class TwitterAuthClient {

    /** The request code of the sign-on activity (Twitter Kit's default). */
    static final int REQUEST_CODE = 140;

    static final ComponentName SSO_ACTIVITY =
            new ComponentName("com.twitter.android", "com.twitter.android.SingleSignOnActivity");

    private Callback<TwitterSession> pending;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        Intent sso = new Intent().setComponent(SSO_ACTIVITY);
        if (activity.getPackageManager().resolveActivity(sso, 0) == null) {
            callback.failure(new TwitterException("Authorize failed: the Twitter service cannot be reached."));
            return;
        }
        pending = callback;
        activity.startActivityForResult(sso, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            Log.d("Twitter", "onActivityResult: no authorize in progress (request " + requestCode + ")");
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("tk")) {
            TwitterAuthToken token = new TwitterAuthToken(data.getStringExtra("tk"), data.getStringExtra("ts"));
            callback.success(new Result<>(new TwitterSession(token, data.getLongExtra("user_id", 0))));
        } else {
            callback.failure(new TwitterException("Authorize canceled."));
        }
    }
}
