/*
 * Registers a new user through the email registration screen and checks that the password rule
 * blocks the request before any dialog appears. A 3-character password leaves an error on the
 * field and no dialog. A 7-character one passes, and accepting the dialog that follows opens the
 * main screen signed in as the new user.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class EmailRegistrationActivityTest extends AppCase {

	@Test
	public void registrationCreatesTheUserAfterTheValidatorsPass() {
		EmailRegistrationActivity_ screen = Robolectric.buildActivity(EmailRegistrationActivity_.class).setup().get();
		((EditText) screen.findViewById(R.id.nameField)).setText("Gil");
		((EditText) screen.findViewById(R.id.emailField)).setText("gil@example.com");
		((EditText) screen.findViewById(R.id.passwordField)).setText("abc");
		screen.findViewById(R.id.confirm).performClick();
		// "abc" has 3 characters, fewer than 6, so the field shows the length error.
		assertEquals(screen.getString(R.string.password_lt_6_chars), ((EditText) screen.findViewById(R.id.passwordField)).getError().toString());
		// With no dialog shown, the screen stopped at its validators and made no request.
		assertNull(ShadowAlertDialog.getLatestDialog());

		((EditText) screen.findViewById(R.id.passwordField)).setText("secret1");
		screen.findViewById(R.id.confirm).performClick();
		// The dialog comes only after the posted work has run, so the looper is drained before the
		// latest dialog is read.
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent main = nextStarted();
		assertTrue(starts(main, MainActivity_.class));
		// The current user's email proves that the registration also signed the user in.
		assertEquals("gil@example.com", UserManager.getInstance().getCurrentUser().getEmail());
	}
}
