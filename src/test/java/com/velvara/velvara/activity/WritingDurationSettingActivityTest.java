/*
 * Tests the screen that sets a minimum writing duration with minute and second pickers. Their
 * total in seconds is saved to the signed-in user, and the tests check it both in UserManager's
 * current user and, through a second sign-in with OtherDevice, in the server's profile. One test
 * reaches the screen from settings, changes both pickers and dismisses a notice before the screen
 * closes. The other opens the screen directly for a new user and confirms the starting values
 * unchanged, which closes the screen at once.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.NumberPicker;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The minimum writing duration, in minutes and seconds, reached from the settings. */
public class WritingDurationSettingActivityTest extends AppCase {

	@Test
	public void durationIsSavedInSeconds() {
		server().addUser("Rae", "rae@example.com", null, "secret1");
		signInOlder("rae@example.com", "secret1");
		SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
		settings.findViewById(R.id.writingDuration).performClick();
		Intent intent = nextStarted();
		assertTrue(starts(intent, WritingDurationSettingActivity_.class));
		WritingDurationSettingActivity_ screen = Robolectric.buildActivity(WritingDurationSettingActivity_.class, intent).setup().get();

		((NumberPicker) screen.findViewById(R.id.mPicker)).setValue(2);
		((NumberPicker) screen.findViewById(R.id.sPicker)).setValue(30);
		// With the pickers at 2 and 30, confirming saves 2 × 60 + 30 = 150 seconds.
		screen.findViewById(R.id.confirmButton).performClick();
		// A progress dialog can be the latest one first; notice() skips it and waits for the alert
		// that follows.
		waitUntil("the notice", () -> notice() != null);
		notice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertTrue(screen.isFinishing());
		assertEquals(150, UserManager.getInstance().getCurrentUser().getMinimumWritingDuration());
		assertEquals(150, OtherDevice.signIn("rae@example.com", "secret1").call("GET", "/api/v1/my/profile", null)
				.getAsJsonObject().get("minimum_writing_duration").getAsInt());
	}

	@Test
	public void aNewUserStartsAtTheGlobalMinimumAndAnUntouchedConfirmKeepsIt() {
		server().addUser("Sol", "sol@example.com", null, "secret1");
		signInOlder("sol@example.com", "secret1");
		WritingDurationSettingActivity_ screen = Robolectric.buildActivity(WritingDurationSettingActivity_.class).setup().get();
		// A new user's pickers start at 1 and 0, which is 60 seconds.
		assertEquals(1, ((NumberPicker) screen.findViewById(R.id.mPicker)).getValue());
		assertEquals(0, ((NumberPicker) screen.findViewById(R.id.sPicker)).getValue());

		screen.findViewById(R.id.confirmButton).performClick();
		// With nothing changed, the screen finishes right after the click, with no notice to
		// dismiss.
		assertTrue(screen.isFinishing());
		assertEquals(60, OtherDevice.signIn("sol@example.com", "secret1").call("GET", "/api/v1/my/profile", null)
				.getAsJsonObject().get("minimum_writing_duration").getAsInt());
	}

	/** The shown notice, once the spinner is gone. */
	private static AlertDialog notice() {
		android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
		// A ProgressDialog is itself an AlertDialog, so it is excluded explicitly; a dialog that
		// is not showing also gives null, which keeps waitUntil polling.
		return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing() ? (AlertDialog) dialog : null;
	}
}
