/*
 * Stand-in for Tapjoy (the TapjoyConnect SDK), which Maven Central does not serve. Only the
 * members the app calls are here. The app never connects to Tapjoy (requestTapjoyConnect is not
 * called), so there is no instance and getTapjoyConnectInstance returns null, as the real SDK
 * does before connecting.
 */
package com.tapjoy;

import android.util.Log;

public class TapjoyConnect {

    private static TapjoyConnect instance;

    private TapjoyConnect() {
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    public void actionComplete(String actionId) {
        Log.d("TapjoyConnect", "Action complete: " + actionId);
    }
}
