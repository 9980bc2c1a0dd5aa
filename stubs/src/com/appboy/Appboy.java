/*
 * Stand-in for Appboy (com.appboy:android-sdk-ui), which Maven Central does not serve. Only the
 * members the app calls are here. There is no Appboy service to report to, so sessions and the
 * current user are only logged.
 */
package com.appboy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Appboy {

    private static final String TAG = "Appboy";

    private static Appboy instance;

    private String userId;

    private Appboy() {
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public void openSession(Activity activity) {
        Log.d(TAG, "Session opened in " + activity.getClass().getSimpleName() + " for user " + userId);
    }

    public void closeSession(Activity activity) {
        Log.d(TAG, "Session closed in " + activity.getClass().getSimpleName() + " for user " + userId);
    }

    public void changeUser(String userId) {
        this.userId = userId;
        Log.d(TAG, "User changed to " + userId);
    }
}
