/*
 * Stand-in for Fabric (io.fabric.sdk.android:fabric), which Maven Central does not serve. Only the
 * members the app calls are here. There is no Fabric service to report to, so starting the kits
 * only logs them.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "Initializing " + kit.getClass().getName());
        }
    }
}
