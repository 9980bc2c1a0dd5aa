/*
 * Stand-in for Amazon Device Messaging (the com.amazon.device.messaging compile-only jar that
 * Amazon ships with its SDK), which Maven Central does not serve. Only the members the app calls
 * are here. Note that ADMHelper probes Class.forName("com.amazon.device.messaging.ADM"), so this
 * stand-in makes ADM look available; there is no ADM service to reach, so ADM reports no
 * registration id and startRegister does nothing (onRegistered is never called).
 */
package com.amazon.device.messaging;

import android.content.Context;
import android.util.Log;

public class ADM {

    private final Context context;

    public ADM(Context context) {
        this.context = context;
    }

    /**
     * No registration can ever have happened, so there is no id.
     */
    public String getRegistrationId() {
        return null;
    }

    public void startRegister() {
        Log.i("ADM", "No ADM service on this device: registration not started");
    }

    public void startUnregister() {
        Log.i("ADM", "No ADM service on this device: nothing to unregister");
    }
}
