/*
 * Service side of Amazon Device Messaging: the nested Receiver routes ADM intents to this handler,
 * which uploads a new registration ID to the REST backend and so completes the registration that
 * ADMHelper starts. Every registration callback ends with stopSelf, and onRegistered waits to call
 * it until the upload has either succeeded or failed. Incoming messages are ignored.
 */
package com.velvara.velvara.util;

import android.content.Intent;
import android.util.Log;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;
import com.velvara.velvara.global.Constants;
import com.velvara.velvara.global.VelvaraApplication;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ADMMessageHandler extends ADMMessageHandlerBase {

    public static class Receiver extends ADMMessageReceiver {
        public Receiver() {
            // Passing the handler class is what ties this receiver to ADMMessageHandler.
            super(ADMMessageHandler.class);
        }
    }

    public ADMMessageHandler() {
        super("VelvaraADMMessageHandler");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("ADMMessageHandler", "service started");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onRegistrationError(String s) {
        Log.e("ADMMessageHandler", "ADM registration error: " + s);
        stopSelf();
    }

    @Override
    protected void onRegistered(String s) {
        Log.i("ADMMessageHandler", "ADM registered. Now uploading");
        // Reaches the REST client through the application singleton, since this service holds no
        // ADMHelper. It uses ADMHelper.TOKEN_TYPE so the server sees the same token type from both
        // paths.
        VelvaraApplication.getInstance().getRestClient().uploadRegistrationID(
                s,
                ADMHelper.TOKEN_TYPE,
                Constants.getDeviceName(),
                new RetrofitCallback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        Log.i("ADMMessageHandler", "ADM registered and uploaded");
                        stopSelf();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("ADMMessageHandler", "Failed to register ADM", error);
                        stopSelf();
                    }
                }
        );
    }

    @Override
    protected void onUnregistered(String s) {
        Log.i("ADMMessageHandler", "ADM unregistered: " + s);
        stopSelf();
    }

    @Override
    protected void onMessage(Intent intent) {
        // incoming messages are ignored
    }

}
