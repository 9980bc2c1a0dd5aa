/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core / tweet-composer),
 * which Maven Central does not serve. Only the members the app calls are here. No Twitter service
 * can be reached, so sign-in always ends in failure through the callback.
 */
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

/**
 * The Twitter kit handed to Fabric.with, holding the app's auth config.
 */
public class TwitterCore extends Kit {

    private final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }
}
