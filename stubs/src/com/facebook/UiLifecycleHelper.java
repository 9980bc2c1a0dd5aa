/*
 * Stand-in for a Facebook SDK 3.x class (com.facebook.android:facebook-android-sdk:3.x). 3.x is
 * served but cannot share the class path with the real 4.26.0 used elsewhere (same com.facebook
 * package, overlapping classes), so only the 3.x names that 4.x lacks are here, with only the
 * members the app calls. No Facebook sign-in can happen, so no session is ever opened.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Ties the active session to an activity's lifecycle. Activity results go to the active session,
 * if any. No Facebook dialog is ever presented here, so there is no pending dialog call and the
 * dialog callback is never invoked.
 */
public class UiLifecycleHelper {

    private final Activity activity;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
