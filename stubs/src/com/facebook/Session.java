/*
 * Stand-in for a Facebook SDK 3.x class (com.facebook.android:facebook-android-sdk:3.x). 3.x is
 * served but cannot share the class path with the real 4.26.0 used elsewhere (same com.facebook
 * package, overlapping classes), so only the 3.x names that 4.x lacks are here, with only the
 * members the app calls. No Facebook sign-in can happen, so no session is ever opened.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

/**
 * A Facebook login session. Nothing here opens one, so getActiveSession returns null, as the real
 * SDK does before any login.
 */
public class Session {

    private static Session activeSession;

    private String accessToken;
    private boolean closed;

    public static Session getActiveSession() {
        return activeSession;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Closes the session and forgets its token.
     */
    public void closeAndClearTokenInformation() {
        accessToken = null;
        closed = true;
        if (activeSession == this) {
            activeSession = null;
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Would finish a pending login; none is ever started, so no result is consumed.
     */
    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Listener for session state changes.
     */
    public interface StatusCallback {
    }
}
