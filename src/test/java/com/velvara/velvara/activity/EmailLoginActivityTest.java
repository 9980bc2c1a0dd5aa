/*
 * Drives the email sign-in screen through Robolectric and checks three outcomes: a correct sign-in
 * opens the main screen as that user, bad fields are refused with field errors, and the
 * forgotten-password link hands the typed address to the reset screen. Each case goes through
 * fill(), which builds a fresh screen, types both fields, presses confirm and drains the main
 * looper before the test reads the result.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class EmailLoginActivityTest extends AppCase {

	/**
	 * Builds a new screen for every call, so errors or typed text from an earlier call never leak
	 * into the next one; the returned screen already holds the outcome of the confirm click.
	 */
	private static EmailLoginActivity_ fill(String email, String password) {
		EmailLoginActivity_ login = Robolectric.buildActivity(EmailLoginActivity_.class).setup().get();
		((EditText) login.findViewById(R.id.emailField)).setText(email);
		((EditText) login.findViewById(R.id.passwordField)).setText(password);
		login.findViewById(R.id.confirm).performClick();
		// Runs whatever the click posted to the main thread, so field errors and started screens
		// are in place before the caller reads them.
		ShadowLooper.idleMainLooper();
		return login;
	}

	/**
	 * Returns null when the field has no error, which lets the tests tell "no error" apart from an
	 * error text.
	 */
	private static CharSequence error(EmailLoginActivity_ login, int field) {
		return ((EditText) login.findViewById(field)).getError();
	}

	@Test
	public void signInOpensTheMainScreenAsTheUser() {
		server().addUser("Ada", "ada@example.com", null, "secret1");
		fill("ada@example.com", "secret1");
		Intent main = nextStarted();
		assertTrue(starts(main, MainActivity_.class));
		// The extra must be true, so the main screen is asked to open with its navigation showing.
		assertTrue(main.getBooleanExtra(MainActivity_.NAVIGATION_OPEN_EXTRA, false));
		assertEquals("ada@example.com", UserManager.getInstance().getCurrentUser().getEmail());
	}

	@Test
	public void validatorsRefuseEmptyOrMalformedFields() {
		// Empty fields take the "required" error, and "ada.example.com" has no @ and takes the
		// "invalid email" error.
		EmailLoginActivity_ empty = fill("", "");
		assertEquals(empty.getString(R.string.error_field_required), error(empty, R.id.emailField).toString());
		EmailLoginActivity_ malformed = fill("ada.example.com", "secret1");
		assertEquals(malformed.getString(R.string.error_invalid_email), error(malformed, R.id.emailField).toString());
		// A valid address with a 3-character password fails only on the password, and the refusal
		// must stop both the screen change and the sign-in.
		EmailLoginActivity_ shortPassword = fill("bob@example.com", "abc");
		assertNull(error(shortPassword, R.id.emailField));
		assertEquals(shortPassword.getString(R.string.error_invalid_password), error(shortPassword, R.id.passwordField).toString());
		assertNull(shadowOf(shortPassword).getNextStartedActivity());
		assertFalse(UserManager.getInstance().isLoggedIn());
	}

	@Test
	public void forgottenPasswordMailsAResetForTheTypedAddress() {
		server().addUser("Cy", "cy@example.com", null, "secret1");
		// The password is left empty on purpose: only the typed address matters, and it has to
		// survive into the reset screen.
		EmailLoginActivity_ login = fill("cy@example.com", "");
		login.findViewById(R.id.forgetPassword).performClick();
		Intent forgot = shadowOf(login).getNextStartedActivity();
		assertTrue(starts(forgot, ForgotPasswordActivity_.class));

		ForgotPasswordActivity_ reset = Robolectric.buildActivity(ForgotPasswordActivity_.class, forgot).setup().get();
		assertEquals("cy@example.com", ((EditText) reset.findViewById(R.id.email_address)).getText().toString());
		reset.findViewById(R.id.reset).performClick();
		// The reset only counts once the server holds a token for that address, which arrives
		// after the click.
		waitUntil("the reset mail", () -> server().lastResetTokenFor("cy@example.com") != null);
	}
}
