/*
 * Tests the reset-password screen opened for a phone number. In the first test, a code texted
 * through the test server plus a new password resets the account and signs the user in. In the
 * second, the field validators stop bad input before any sign-in happens. The helpers open a fresh
 * screen for each attempt, fill the three fields, press confirm and read back one field's error.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class ResetPasswordActivityTest extends AppCase {

	/**
	 * Each call builds a new activity, so errors from one attempt cannot carry into the next.
	 */
	private static ResetPasswordActivity_ open(String phone) {
		return Robolectric.buildActivity(ResetPasswordActivity_.class,
				ResetPasswordActivity_.intent(RuntimeEnvironment.getApplication()).phone(phone).get()).setup().get();
	}

	private static void type(ResetPasswordActivity_ screen, String code, String password, String confirmation) {
		((EditText) screen.findViewById(R.id.verificationCodeField)).setText(code);
		((EditText) screen.findViewById(R.id.passwordField)).setText(password);
		((EditText) screen.findViewById(R.id.passwordConfirmationField)).setText(confirmation);
		screen.findViewById(R.id.confirmButton).performClick();
		// Idling after the click runs anything the confirm posted to the main thread before the
		// caller asserts.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Returns null when the field shows no error, which the callers check with assertNull.
	 */
	private static CharSequence error(ResetPasswordActivity_ screen, int field) {
		return ((EditText) screen.findViewById(field)).getError();
	}

	@Test
	public void aTextedCodeResetsThePasswordAndSignsIn() throws Exception {
		server().addUser("Gus", "gus@example.com", "+15550100", "secret1");
		// The phone is passed without a calling code; the screen shows +1 on its calling-code
		// button, and the server files the code under the full number with that prefix.
		ResetPasswordActivity_ screen = open("5550100");
		assertEquals("+1", ((TextView) screen.findViewById(R.id.callingCodeButton)).getText().toString());
		screen.findViewById(R.id.sendCodeButton).performClick();
		// The code is sent off the main thread, so the test polls the server for the last code it
		// recorded for the number.
		waitUntil("the texted code", () -> server().lastCodeFor("+15550100") != null);

		type(screen, server().lastCodeFor("+15550100"), "secret2", "secret2");
		// The sign-in finishes asynchronously; the idle after it lets the success dialog show.
		waitUntil("the sign-in", () -> UserManager.getInstance().isLoggedIn());
		ShadowLooper.idleMainLooper();
		assertEquals("gus@example.com", UserManager.getInstance().getCurrentUser().getEmail());
		// MainActivity starts only after the dialog's positive button is pressed, and then with
		// NAVIGATION_OPEN_EXTRA set to true.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertTrue(starts(main, MainActivity_.class));
		assertTrue(main.getBooleanExtra(MainActivity_.NAVIGATION_OPEN_EXTRA, false));
		// Signing in from another session with the new password shows that the server stored it.
		OtherDevice.signIn("gus@example.com", "secret2");
	}

	@Test
	public void validatorsRefuseAMissingCodeAShortOrUnconfirmedPassword() {
		server().addUser("Hal", "hal@example.com", "+15550111", "secret1");
		ResetPasswordActivity_ noCode = open("5550111");
		type(noCode, "", "secret2", "secret2");
		assertNotNull(error(noCode, R.id.verificationCodeField));
		ResetPasswordActivity_ shortPassword = open("5550111");
		// "abc" has three characters, below the six-character minimum named by
		// password_lt_6_chars.
		type(shortPassword, "1234", "abc", "abc");
		assertEquals(shortPassword.getString(R.string.password_lt_6_chars), error(shortPassword, R.id.passwordField).toString());
		ResetPasswordActivity_ unconfirmed = open("5550111");
		type(unconfirmed, "1234", "secret2", "secret3");
		// A mismatch puts its error only on the confirmation field; the password field stays
		// clear.
		assertNull(error(unconfirmed, R.id.passwordField));
		assertNotNull(error(unconfirmed, R.id.passwordConfirmationField));
		// Once pending work has settled, no dialog and no sign-in may exist, so none of the three
		// invalid attempts got through.
		settle();
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertFalse(UserManager.getInstance().isLoggedIn());
	}
}
