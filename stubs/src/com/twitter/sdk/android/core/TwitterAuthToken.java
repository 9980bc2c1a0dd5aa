/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core / tweet-composer),
 * which Maven Central does not serve. Only the members the app calls are here. No Twitter service
 * can be reached, so sign-in always ends in failure through the callback.
 */
package com.twitter.sdk.android.core;

/**
 * An OAuth 1.0a access token and its secret.
 */
public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
