/*
 * Tests that the notification switches in the preferences are saved to the server and shown again
 * from the reloaded user. The test clears two switches and saves with the check menu item. It
 * waits until the session user reflects the change, then checks which push and e-mail flags are
 * on. It also checks that a parcel round trip of the user keeps both statuses. Finally it reopens
 * the page to see the switches rebuilt from that user.
 */
package com.velvara.velvara.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.Clicks;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.activity.PreferencesActivity;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.NotificationStatus;
import com.velvara.velvara.object.User;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;

/** Job 33: e-mail and push per event, saved on the server and read back from the user. */
public class NotificationsSettingFragmentTest extends AppCase {

	@Test
	public void notificationsRowSavesTheSwitchesAndShowsThemAgainFromTheReloadedUser() {
		OtherDevice.add("Gus", "gus@example.com");
		signIn("gus@example.com", OtherDevice.PASSWORD);
		PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		NotificationsSettingFragment page = open(prefs);
		// Both switches start checked for a newly added user.
		assertTrue(page.pushOne.isChecked() && page.emailFour.isChecked());

		page.pushOne.setChecked(false);
		page.emailFour.setChecked(false);
		shadowOf(prefs).clickMenuItem(R.id.menu_check);
		// The wait ends when the reloaded user's push "liked" flag turns false, the flag that
		// clearing `pushOne` changes. The assertions after it check which flags stayed on and
		// which are off.
		waitUntil("the reloaded user", () -> !UserSession.getUser().getPushOn().isLiked());
		NotificationStatus push = UserSession.getUser().getPushOn();
		NotificationStatus email = UserSession.getUser().getEmailOn();
		assertTrue(push.isLetterReceived() && push.isCommented() && email.isLiked());
		assertFalse(email.isCommented() || push.isSnsContactJoined());

		// The user keeps the switches when handed on in a parcel, as screens do with their extras.
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(Parcels.wrap(UserSession.getUser()), 0);
		// The read position must be rewound to 0 after writing, or reading would start past the
		// data.
		parcel.setDataPosition(0);
		User copy = Parcels.unwrap(parcel.readParcelable(User.class.getClassLoader()));
		assertEquals(push, copy.getPushOn());
		assertEquals(email, copy.getEmailOn());

		// Clicking the row again rebuilds the page from the reloaded user, so the switches show
		// the saved state rather than the state left on screen.
		page = open(prefs);
		assertFalse(page.pushOne.isChecked() || page.emailFour.isChecked());
		assertTrue(page.pushTwo.isChecked() && page.emailOne.isChecked());
	}

	private static NotificationsSettingFragment open(PreferencesActivity prefs) {
		Clicks.row(prefs.findViewById(R.id.navigationList), "Notifications");
		// Looks the page up by the same "Notifications" tag as the row label.
		return (NotificationsSettingFragment) prefs.getSupportFragmentManager().findFragmentByTag("Notifications");
	}
}
