/*
 * Checks the password reset screen: the address passed in the launch intent fills the field, and a
 * reset is mailed only for a well-formed address. resetWith() types an address, presses reset,
 * drains the looper and returns the field's error text or null. Bad addresses leave an error and
 * no token on the server. A good one shows a notice dialog, and the screen closes only when that
 * notice is accepted.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.velvara.velvara.AppCase;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class ForgetPasswordActivityTest extends AppCase {

	private static String resetWith(ForgetPasswordActivity_ screen, String email) {
		EditText field = screen.findViewById(R.id.email_address);
		field.setText(email);
		screen.findViewById(R.id.reset).performClick();
		ShadowLooper.idleMainLooper();
		// Null means the address passed the checks, and any text is the validator's refusal.
		return field.getError() == null ? null : field.getError().toString();
	}

	@Test
	public void aResetIsMailedForAValidAddressOnly() {
		server().addUser("Flo", "flo@example.com", null, "secret1");
		ForgetPasswordActivity_ screen = Robolectric.buildActivity(ForgetPasswordActivity_.class,
				ForgetPasswordActivity_.intent(RuntimeEnvironment.getApplication()).email("flo@example.com").get()).setup().get();
		assertEquals("flo@example.com", ((EditText) screen.findViewById(R.id.email_address)).getText().toString());

		assertNotNull(resetWith(screen, ""));
		assertNotNull(resetWith(screen, "flo.example.com"));
		// Neither refused address may reach the server, so no token exists for the real one yet.
		assertNull(server().lastResetTokenFor("flo@example.com"));

		assertNull(resetWith(screen, "flo@example.com"));
		waitUntil("the notice", () -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
		// The notice is shown only after the request, so a token must be on the server by then.
		assertTrue(server().lastResetTokenFor("flo@example.com") != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.reset_notify), shadowOf(notice).getTitle().toString());
		// The screen stays open while the notice is up and finishes only when the positive button
		// is pressed.
		assertFalse(screen.isFinishing());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
	}
}
