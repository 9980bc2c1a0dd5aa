/*
 * Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core / tweet-composer),
 * which Maven Central does not serve. Only the members the app calls are here. No Twitter service
 * can be reached, so sign-in always ends in failure through the callback.
 */
package com.twitter.sdk.android.core;

/**
 * A signed-in Twitter user: the user id and the access token.
 */
public class TwitterSession {

    private final TwitterAuthToken authToken;
    private final long userId;

    public TwitterSession(TwitterAuthToken authToken, long userId) {
        this.authToken = authToken;
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }
}
