/*
 * Tests the screen that asks for an email address. The address passed in the intent fills the
 * field. An invalid address sets an error and keeps the screen open. A valid one finishes the
 * screen with RESULT_OK and the address under the "email" extra.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.velvara.velvara.AppCase;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SendToEmailAddressActivityTest extends AppCase {

	@Test
	public void returnsTheTypedAddressOnlyWhenValid() {
		SendToEmailAddressActivity_ screen = Robolectric.buildActivity(SendToEmailAddressActivity_.class,
				SendToEmailAddressActivity_.intent(RuntimeEnvironment.getApplication()).email("fay.example.com").get()).setup().get();
		EditText field = screen.findViewById(R.id.emailField);
		assertEquals("fay.example.com", field.getText().toString());
		screen.findViewById(R.id.sendButton).performClick();
		assertTrue(field.getError() != null);
		assertFalse(screen.isFinishing());

		field.setText("fay@example.com");
		screen.findViewById(R.id.sendButton).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("fay@example.com", shadowOf(screen).getResultIntent().getStringExtra("email"));
	}
}
