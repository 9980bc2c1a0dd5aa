/*
 * Tests of the password page in the preferences, run against the test server. `open` builds
 * `PreferencesActivity`, clicks the row labelled "Password" and finds the page by that same tag.
 * `submit` fills the old, new and confirmation fields, then presses the check menu item. A change
 * counts as successful when the page disappears and a separate device can sign in with the new
 * password. A refusal is shown by a toast or a field error, and the old password still works
 * afterwards.
 */
package com.velvara.velvara.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.Clicks;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.activity.PreferencesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 32: the password page of the preferences. */
public class ChangePasswordFragmentTest extends AppCase {

	@Test
	public void passwordRowChangesThePasswordOnTheServer() {
		OtherDevice.add("Eva", "eva@example.com");
		signIn("eva@example.com", OtherDevice.PASSWORD);
		PreferencesActivity prefs = open();

		// Success is detected only by the fragment no longer being found under its tag. Signing in
		// from another device then proves the server really stored the new password.
		submit(prefs, OtherDevice.PASSWORD, "newsecret", "newsecret");
		waitUntil("the page to close", () -> page(prefs) == null);
		OtherDevice.signIn("eva@example.com", "newsecret");
	}

	@Test
	public void aWrongOldPasswordOrAMismatchedConfirmationIsRefused() {
		OtherDevice.add("Finn", "finn@example.com");
		signIn("finn@example.com", OtherDevice.PASSWORD);
		PreferencesActivity prefs = open();

		submit(prefs, "wrongone", "newsecret", "newsecret");
		waitUntil("the refusal", () -> "Current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(page(prefs));

		submit(prefs, OtherDevice.PASSWORD, "newsecret", "othersecret");
		// A mismatched confirmation is caught on the device. After the looper idles, the error
		// sits on the confirmation field, and the toast count stays at 1 (the earlier refusal), so
		// no new toast appeared.
		ShadowLooper.idleMainLooper();
		assertNotNull(((ChangePasswordFragment) page(prefs)).confirmPasswordTil.getError());
		assertEquals(1, ShadowToast.shownToastCount());
		// The original password still signs in, proving neither refused attempt changed it on the
		// server.
		OtherDevice.signIn("finn@example.com", OtherDevice.PASSWORD);
	}

	private static PreferencesActivity open() {
		PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		Clicks.row(prefs.findViewById(R.id.navigationList), "Password");
		assertNotNull(page(prefs));
		return prefs;
	}

	/**
	 * Returns null once the page has been removed, which the success test waits for.
	 */
	private static Fragment page(PreferencesActivity prefs) {
		return prefs.getSupportFragmentManager().findFragmentByTag("Password");
	}

	private static void submit(PreferencesActivity prefs, String old, String password, String confirmation) {
		ChangePasswordFragment page = (ChangePasswordFragment) page(prefs);
		page.oldPasswordEditText.setText(old);
		page.newPasswordEditText.setText(password);
		page.confirmPasswordEditText.setText(confirmation);
		shadowOf(prefs).clickMenuItem(R.id.menu_check);
	}
}
