/*
 * Checks that the notification settings screen saves each channel's switches separately. A user is
 * signed in through the older sign-in path, and the screen is opened from the settings screen.
 * Some switches are flipped and the choice is confirmed. The result is then checked in the app's
 * current user and in the profile the server returns to a second, separately signed-in client.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The e-mail and push switches of each notification, reached from the settings. */
public class NotificationsSettingActivityTest extends AppCase {

	@Test
	public void toggledSwitchesAreSavedForBothChannels() {
		server().addUser("Sol", "sol@example.com", null, "secret1");
		signInOlder("sol@example.com", "secret1");
		SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
		settings.findViewById(R.id.notifications).performClick();
		Intent intent = nextStarted();
		assertTrue(starts(intent, NotificationsSettingActivity_.class));
		NotificationsSettingActivity_ screen = Robolectric.buildActivity(NotificationsSettingActivity_.class, intent).setup().get();

		// According to the assertions below, the sendImpressed switch drives the e-mail "liked"
		// flag, which must end up off after this single click.
		screen.findViewById(R.id.sendImpressed).performClick();
		screen.findViewById(R.id.pushOnComments).performClick();
		screen.findViewById(R.id.pushOnAddPenPals).performClick();
		// This is the second click on the same switch, so it ends where it started, and the server
		// must report "added_as_penpal" as on.
		screen.findViewById(R.id.pushOnAddPenPals).performClick();
		screen.findViewById(R.id.confirmButton).performClick();
		// The confirm button saves asynchronously, so the test polls until the screen finishes
		// rather than checking right after the click.
		waitUntil("the save", screen::isFinishing);

		assertFalse(UserManager.getInstance().getCurrentUser().getEmailOn().get("liked"));
		// The profile is read through a fresh sign-in, so the check reflects what the server
		// stored and not the app's cached user.
		JsonObject me = OtherDevice.signIn("sol@example.com", "secret1").call("GET", "/api/v1/my/profile", null).getAsJsonObject();
		JsonObject email = me.getAsJsonObject("email_on");
		JsonObject push = me.getAsJsonObject("push_on");
		assertFalse(email.get("liked").getAsBoolean());
		// The push "liked" switch was never touched, so it stays on while its e-mail twin is off,
		// which shows the two channels are kept apart.
		assertTrue(push.get("liked").getAsBoolean());
		assertFalse(push.get("commented").getAsBoolean());
		assertTrue(push.get("added_as_penpal").getAsBoolean());
	}
}
