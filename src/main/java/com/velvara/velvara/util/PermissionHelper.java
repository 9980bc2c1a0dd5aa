/*
 * Runtime permission checks and a phone number lookup. Each verify method checks one permission
 * and asks the system to prompt the user only when it is not granted. The answer arrives later in
 * the Activity's onRequestPermissionsResult with that permission's request code, so each method
 * returns before the user decides. getPhoneNumber reads the line number through the application's
 * TelephonyManager.
 */
package com.velvara.velvara.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.velvara.velvara.global.VelvaraApplication;

public class PermissionHelper {
    private static final String TAG = PermissionHelper.class.getSimpleName();

    /**
     * Request codes 1 to 5 are distinct, so the result callback can tell which permission was
     * answered; a handler must compare against these same values.
     */
    private static final int REQUEST_ACCESS_FINE_LOCATION = 4;
    private static final int REQUEST_READ_PHONE_STATE = 5;

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 2;
    private static final int REQUEST_READ_SMS = 3;

    public static void verifyReadExternalStoragePermission(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Nothing is requested when the permission is already granted, so repeated calls prompt
        // only while it is missing.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission, so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_EXTERNAL_STORAGE
            );
        }
    }

    public static void verifyCameraPermission(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission, so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA
            );
        }
    }

    public static void verifyLocationPermission(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission, so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_ACCESS_FINE_LOCATION
            );
        }
    }

    public static void verifyReadPhoneStatePermission(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission, so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE
            );
        }
    }

    /**
     * Returns null when the lookup throws, for example with a SecurityException when phone state
     * permission is missing. getLine1Number can itself return null when the number is unavailable.
     */
    public static String getPhoneNumber(Activity activity) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    VelvaraApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getLine1Number();
        } catch (Exception e) {
            // The failure is recorded in Crashlytics at info level instead of being rethrown.
            Crashlytics.log(Log.INFO, TAG, "getPhoneNumber() -> crashed!");
        }
        return null;
    }
}
