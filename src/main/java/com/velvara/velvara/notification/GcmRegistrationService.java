package com.velvara.velvara.notification;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.velvara.velvara.global.Constants;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.util.ApiConstants;
import com.velvara.velvara.util.RetrofitCallback;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registers the device with GCM and sends the registration ID to the server, off the main
 * thread. canReceive turns the receiving of pushes on (at sign-in) and off (at logout).
 */
public class GcmRegistrationService extends IntentService {

    private static final String TAG = GcmRegistrationService.class.getSimpleName();
    private static final String TOKEN_TYPE = "gcm";

    public GcmRegistrationService() {
        super(TAG);
    }

    /**
     * On: enables the listener service and registers this device for the signed-in user. Off:
     * disables the listener service, so pushes still addressed to this device show nothing after
     * logout.
     */
    public static void canReceive(boolean receive) {
        Context context = VelvaraApplication.getInstance();
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, MyGcmListenerService.class),
                receive ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        if (receive) {
            context.startService(new Intent(context, GcmRegistrationService.class));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String registrationId;
        try {
            registrationId = GoogleCloudMessaging.getInstance(this).register(ApiConstants.GOOGLE_CLIENT_ID);
        } catch (IOException e) {
            Log.w(TAG, "Error when registering for GCM", e);
            return;
        }
        if (TextUtils.isEmpty(registrationId)) {
            Log.w(TAG, "Failed to get GCM registration ID");
            return;
        }
        VelvaraApplication.getInstance().getRestClient().uploadRegistrationID(
                registrationId,
                TOKEN_TYPE,
                Constants.getDeviceName(),
                new RetrofitCallback<Response>(VelvaraApplication.getInstance()) {
                    @Override
                    public void success(Response response, Response response2) {
                        Log.i(TAG, "GCM registration ID uploaded");
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.w(TAG, "Failed to upload GCM registration ID", error);
                    }
                });
    }
}
