/*
 * Stand-in for Amazon Device Messaging (the com.amazon.device.messaging compile-only jar that
 * Amazon ships with its SDK), which Maven Central does not serve. Only the members the app calls
 * are here. Note that ADMHelper probes Class.forName("com.amazon.device.messaging.ADM"), so this
 * stand-in makes ADM look available; there is no ADM service to reach, so ADM reports no
 * registration id and startRegister does nothing (onRegistered is never called).
 */
package com.amazon.device.messaging.development;

import android.content.Context;

public class ADMManifest {

    /**
     * The real check compares the manifest with what the ADM service on the device expects; with
     * no ADM service here there is nothing to compare against, so any manifest passes.
     */
    public static void checkManifestAuthoredProperly(Context context) {
    }
}
