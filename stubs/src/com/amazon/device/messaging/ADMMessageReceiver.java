/*
 * Stand-in for Amazon Device Messaging (the com.amazon.device.messaging compile-only jar that
 * Amazon ships with its SDK), which Maven Central does not serve. Only the members the app calls
 * are here. Note that ADMHelper probes Class.forName("com.amazon.device.messaging.ADM"), so this
 * stand-in makes ADM look available; there is no ADM service to reach, so ADM reports no
 * registration id and startRegister does nothing (onRegistered is never called).
 */
package com.amazon.device.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes each ADM broadcast on to the handler service named in the constructor.
 */
public class ADMMessageReceiver extends BroadcastReceiver {

    private final Class<? extends ADMMessageHandlerBase> handlerClass;

    public ADMMessageReceiver(Class<? extends ADMMessageHandlerBase> handlerClass) {
        this.handlerClass = handlerClass;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClass(context, handlerClass));
    }
}
