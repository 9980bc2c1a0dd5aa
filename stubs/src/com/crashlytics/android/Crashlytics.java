/*
 * Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which Maven Central does not
 * serve. Only the members the app calls are here. There is no crash-report service to send to, so
 * everything is written to the Android log.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, key + " = " + value);
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "User identifier = " + identifier);
    }

    public static void setUserName(String name) {
        Log.d(TAG, "User name = " + name);
    }

    public static void setUserEmail(String email) {
        Log.d(TAG, "User email = " + email);
    }
}
