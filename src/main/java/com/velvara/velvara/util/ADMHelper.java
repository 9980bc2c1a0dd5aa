/*
 * Registers this device with Amazon Device Messaging and reports the registration ID to the app's
 * REST backend, tracking progress in a State field. registerIfNecessary acts only from READY. A
 * missing ADM class moves it to UNAVAILABLE. A device without an ID starts registration and moves
 * to REGISTERING, and the ID is later uploaded by ADMMessageHandler.onRegistered. A device that
 * already has an ID moves to REGISTERED and uploads it here. unregister puts the state back to
 * READY, so the next registerIfNecessary registers again.
 */
package com.velvara.velvara.util;

import android.util.Log;

import com.amazon.device.messaging.ADM;
import com.amazon.device.messaging.development.ADMManifest;
import com.velvara.velvara.global.Constants;
import com.velvara.velvara.global.VelvaraApplication;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registers the device with Amazon Device Messaging when available.
 * The registration state is kept in memory only and is not restored if the app is killed/restarted.
 */
public class ADMHelper {

    private final VelvaraApplication application;
    /**
     * Shared with ADMMessageHandler so both upload paths label the ID the same way.
     */
    public static final String TOKEN_TYPE = "adm";

    public ADMHelper(VelvaraApplication application) {
        this.application = application;
    }

    public static enum State {
        READY,
        REGISTERING,
        REGISTERED,
        UNAVAILABLE
    }

    /**
     * Only READY lets registerIfNecessary proceed, so once a call has moved the state on, further
     * calls do nothing until unregister resets it.
     */
    private State state = State.READY;

    public boolean isADMAvailable() {
        try {
            // The class lookup is the whole probe: it returns false when the ADM library is
            // absent, and it changes no state.
            Class.forName("com.amazon.device.messaging.ADM");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void registerIfNecessary() {
        if (state != State.READY) {
            return;
        }

        try {
            Class.forName("com.amazon.device.messaging.ADM");

            // Anything thrown here other than ClassNotFoundException leaves the method with state
            // still READY.
            ADMManifest.checkManifestAuthoredProperly(application);
            ADM adm = new ADM(application);
            if (adm.getRegistrationId() == null) {
                adm.startRegister();
                Log.d("ADMHelper", "Registering Amazon Device Messaging");
                state = State.REGISTERING;
            } else {
                // Set before the upload finishes; a failed upload is only logged and the state
                // stays REGISTERED.
                state = State.REGISTERED;
                Log.d("ADMHelper", "Registered before, uploading registration ID");
                application.getRestClient().uploadRegistrationID(
                        adm.getRegistrationId(),
                        TOKEN_TYPE,
                        Constants.getDeviceName(),
                        new RetrofitCallback<Response>(application) {
                            @Override
                            public void success(Response response, Response response2) {
                                Log.i("ADMHelper", "ADM registration ID uploaded");
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.e("ADMHelper", "Failed to register ADM", error);
                            }
                        }
                );
            }
        } catch (ClassNotFoundException e) {
            Log.d("ADMHelper", "Amazon Device Messaging service is not available");
            state = State.UNAVAILABLE;
        }
    }

    public void unregister() {
        try {
            Class.forName("com.amazon.device.messaging.ADM");
            new ADM(application).startUnregister();
            state = State.READY;
        } catch (ClassNotFoundException e) {
            // NO-OP
        }
    }

}
