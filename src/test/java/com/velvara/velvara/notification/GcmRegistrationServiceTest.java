package com.velvara.velvara.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.Clicks;
import com.velvara.velvara.R;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.activity.ExploreActivity_;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.util.ADMMessageHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 37: the device registers for pushes on sign-in and stops taking them at logout. */
public class GcmRegistrationServiceTest extends AppCase {

	@Test
	public void signInRegistersTheDeviceAndLogoutTurnsPushesOff() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName listener = new ComponentName(app, MyGcmListenerService.class);
		OtherDevice jo = OtherDevice.add("Jo", "jo@example.com");
		signIn("jo@example.com", OtherDevice.PASSWORD);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(listener));
		// The started service gets GCM's id for this app and uploads it.
		Robolectric.buildService(GcmRegistrationService.class, nextService(GcmRegistrationService.class)).create().startCommand(0, 1);
		waitUntil("the uploaded GCM id", () -> !server().devicesOf(jo.id).isEmpty());
		assertTrue(server().devicesOf(jo.id).get(0).startsWith("gcm "));

		// The session reload starts Amazon's registration; its service answers with an id, which
		// the manifest's ADM receiver takes.
		UserSession.reloadUser();
		app.sendBroadcast(new Intent("com.amazon.device.messaging.intent.REGISTRATION").putExtra("registration_id", "adm-7"));
		Intent adm = nextService(ADMMessageHandler.class);
		Robolectric.buildService(ADMMessageHandler.class, adm).create().startCommand(0, 1);
		waitUntil("the uploaded ADM id", () -> server().devicesOf(jo.id).size() == 2);
		assertTrue(server().devicesOf(jo.id).get(1).startsWith("adm adm-7 ("));

		ExploreActivity_ explore = Robolectric.buildActivity(ExploreActivity_.class).setup().get();
		Clicks.row(explore.findViewById(R.id.navigationList), "Logout");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(listener));
	}

	/** The next start of that service, waiting for it up to ten seconds. */
	private static Intent nextService(Class<?> service) {
		Intent[] next = new Intent[1];
		waitUntil("a started " + service.getSimpleName(), () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
				&& service.getName().equals(next[0].getComponent().getClassName()));
		return next[0];
	}
}
