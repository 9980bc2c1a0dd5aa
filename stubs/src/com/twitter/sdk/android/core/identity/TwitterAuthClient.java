/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core / tweet-composer),
 * which Maven Central does not serve. Only the members the app calls are here. No Twitter service
 * can be reached, so sign-in always ends in failure through the callback.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Signs a user in with Twitter. Neither the Twitter app's single sign-on nor the web OAuth flow
 * is available here, so authorize reports failure to the callback at once, as the real client
 * does when no authorize handler can be started. No authorize activity is started, so
 * onActivityResult never has a pending flow to finish.
 */
public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.failure(new TwitterException("Authorize failed: the Twitter service cannot be reached."));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Twitter", "onActivityResult: no authorize in progress (request " + requestCode + ")");
    }
}
