/*
 * Tests three settings actions against the test server: changing the password, uploading a picked
 * avatar, and logging out after a confirmation. Each test adds a user, signs in with signInOlder
 * and builds SettingsActivity. Outcomes are checked through a second session on the server or
 * through UserManager's current user.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SettingsActivityTest extends AppCase {

	/**
	 * Builds a fresh change-password screen from the same intent for each attempt, fills old, new
	 * and confirmation, presses confirm and idles so the outcome is applied before the caller
	 * asserts.
	 */
	private static ChangePasswordSettingActivity_ change(Intent intent, String old, String next, String confirm) {
		ChangePasswordSettingActivity_ screen = Robolectric.buildActivity(ChangePasswordSettingActivity_.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.oldPassword)).setText(old);
		((EditText) screen.findViewById(R.id.newPassword)).setText(next);
		((EditText) screen.findViewById(R.id.confirmPassword)).setText(confirm);
		screen.findViewById(R.id.confirmButton).performClick();
		ShadowLooper.idleMainLooper();
		return screen;
	}

	/**
	 * Turns the field's error into a String so it compares with getString results, and keeps null
	 * for no error.
	 */
	private static String error(ChangePasswordSettingActivity_ screen, int field) {
		CharSequence error = ((EditText) screen.findViewById(field)).getError();
		return error == null ? null : error.toString();
	}

	@Test
	public void passwordIsChangedFromTheSettings() throws Exception {
		server().addUser("Eve", "eve@example.com", null, "secret1");
		signInOlder("eve@example.com", "secret1");

		SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
		settings.findViewById(R.id.password).performClick();
		Intent intent = nextStarted();
		assertTrue(starts(intent, ChangePasswordSettingActivity_.class));

		// A three-character old password trips the six-character minimum, and the error goes on
		// the old-password field.
		ChangePasswordSettingActivity_ tooShort = change(intent, "abc", "secret2", "secret2");
		assertEquals(tooShort.getString(R.string.password_lt_6_chars), error(tooShort, R.id.oldPassword));
		ChangePasswordSettingActivity_ mismatch = change(intent, "secret1", "secret2", "secret3");
		// Matching old and new but a different confirmation puts an error on the confirmation
		// field.
		assertTrue(error(mismatch, R.id.confirmPassword) != null);

		ChangePasswordSettingActivity_ changed = change(intent, "secret1", "secret2", "secret2");
		// The change is sent asynchronously, so the test waits for a showing dialog; that dialog's
		// title must be password_changed.
		waitUntil("the notice", () -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
		assertEquals(changed.getString(R.string.password_changed),
				org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
		// A second session signing in with the new password shows that the server took the change.
		OtherDevice.signIn("eve@example.com", "secret2");
	}

	@Test
	public void pickedAvatarIsUploadedAndShown() throws Exception {
		server().addUser("Abe", "abe@example.com", null, "secret1");
		signInOlder("abe@example.com", "secret1");
		SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
		settings.findViewById(R.id.avatar).performClick();
		// The avatar tap starts the picker for a result; the captured intent is reused below to
		// hand the result back.
		Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertTrue(starts(picker, AttachmentPickerActivity_.class));

		// The picker hands back the cropped avatar's file
		File file = File.createTempFile("avatar", ".jpg");
		// An 8x8 bitmap compressed to JPEG gives the upload a real image file.
		try (OutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries the file's path under AVATAR_FILE, the key the settings screen reads.
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("AVATAR_FILE", file.getPath()));

		// The upload runs asynchronously and ends by setting the current user's avatar URI, which
		// must equal the one the server's profile returns.
		waitUntil("the upload", () -> UserManager.getInstance().getCurrentUser().getAvatarUri() != null);
		assertEquals(UserManager.getInstance().getCurrentUser().getAvatarUri(), OtherDevice.signIn("abe@example.com", "secret1")
				.call("GET", "/api/v1/my/profile", null).getAsJsonObject().get("avatar_uri").getAsString());
	}

	@Test
	public void logOutAfterConfirmingOpensTheLoginScreen() {
		server().addUser("Bo", "bo@example.com", null, "secret1");
		signInOlder("bo@example.com", "secret1");
		SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
		// Log out asks first; nothing changes until the dialog's positive button is pressed.
		settings.findViewById(R.id.logOut).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the log-out, which must clear the session and start the login screen.
		ShadowLooper.idleMainLooper();

		assertFalse(UserManager.getInstance().isLoggedIn());
		assertTrue(starts(nextStarted(), LoginFacadeActivity_.class));
	}
}

