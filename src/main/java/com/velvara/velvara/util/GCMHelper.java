/*
 * Gets a GCM registration ID on a background task and uploads it to the server through the app's
 * REST client. registerIfNecessary checks Play Services and starts the task. doInBackground calls
 * GoogleCloudMessaging.register, then onPostExecute clears the isRegistering flag and hands any
 * non-empty ID to uploadRegistrationIdToServer, whose callback only logs the result.
 */
package com.velvara.velvara.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.velvara.velvara.global.VelvaraApplication;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registers this device for GCM once per app run and sends the registration ID to the Velvara
 * server. Calls are expected on the main thread, because the flag is cleared in onPostExecute.
 */
public class GCMHelper {

	final VelvaraApplication application;
	/**
	 * Blocks overlapping registrations. It stays set when Play Services is unavailable, so later
	 * calls return at once.
	 */
	boolean isRegistering;

	public GCMHelper(VelvaraApplication application) {
		this.application = application;
	}

	public void registerIfNecessary() {
		if (!this.isRegistering) {
			this.isRegistering = true;
			if (!playServicesIsAvailable(this.application)) {
				Log.w("GCMHelper", "Google Play Services is not available");
				return;
			}
			getRegistrationIDForPlayServicesInBackground();
		}
	}

	private void getRegistrationIDForPlayServicesInBackground() {
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void[] params) {
				// Starting from an empty string means an IOException delivers "" to onPostExecute,
				// which TextUtils.isEmpty treats as a failure.
				String regid = "";
				try {
					GoogleCloudMessaging gcmClient = GoogleCloudMessaging.getInstance(application);
					regid = gcmClient.register(new String[] { ApiConstants.GOOGLE_CLIENT_ID });
					return regid;
				} catch (IOException e) {
					Log.w("GCMHelper", "Error when registering for GCM", e);
				}
				return regid;
			}

			@Override
			protected void onPostExecute(String regid) {
				// Cleared before the upload starts, so registerIfNecessary can begin a new
				// registration while an upload is still pending.
				isRegistering = false;
				if (!TextUtils.isEmpty(regid)) {
					uploadRegistrationIdToServer(regid);
					return;
				}
				Log.w("GCMHelper", "Failed to get GCM registration ID");
			}
		};
		AsyncTaskInstrumentation.execute(task, new Void[0]);
	}

	final void uploadRegistrationIdToServer(String registrationID) {
		String deviceName = VelvaraApplication.getDeviceName();
		RetrofitCallback<Response> callback = new RetrofitCallback<Response>(this.application){
			@Override
			public void success(Response model, Response response) {
				Log.i("GCMHelper", "Registration ID uploaded");
			}
			@Override
			public void failure(RetrofitError error){
				Log.w("GCMHelper", "Failed to upload registration ID", error);
			}
		};
		// The ID is sent with the type "gcm" and the device name. A failed upload is only logged
		// and is not retried.
		this.application.getRestClient().uploadRegistrationID(registrationID, "gcm", deviceName, callback);
	}

	private boolean playServicesIsAvailable(Context context) {
		// Only a result code of 0 counts as available. Any other code makes registerIfNecessary
		// skip registration.
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0;
	}
}
