/*
 * Checks the profile settings screen reached from the settings screen. It covers the prefilled
 * name, saving name, country, postal code and bio to the server, and the notice that has to be
 * confirmed before the screen closes. An empty postal code must instead be marked on its field,
 * with no request made. The open helper creates and signs in the user through the older sign-in
 * path and clicks through from the settings screen.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The profile screen reached from the settings: name, country, postal code and bio. */
public class ProfileSettingActivityTest extends AppCase {

	private static ProfileSettingActivity_ open(String name, String email) {
		server().addUser(name, email, null, "secret1");
		signInOlder(email, "secret1");
		SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
		settings.findViewById(R.id.profile).performClick();
		Intent intent = nextStarted();
		assertTrue(starts(intent, ProfileSettingActivity_.class));
		return Robolectric.buildActivity(ProfileSettingActivity_.class, intent).setup().get();
	}

	@Test
	public void profileIsSavedOnTheServerAndKeptAfterOk() {
		ProfileSettingActivity_ screen = open("Pia", "pia@example.com");
		EditText name = screen.findViewById(R.id.nameField);
		// The name field starts filled with the signed-in user's current name.
		assertEquals("Pia", name.getText().toString());
		name.setText("Pia Lind");
		((EditText) screen.findViewById(R.id.postalCodeField)).setText("10115");
		((EditText) screen.findViewById(R.id.bioField)).setText("Writes\nletters");
		Spinner country = screen.findViewById(R.id.countrySpinner);
		// Selects the country by its position in the spinner's adapter, found from the country
		// name.
		country.setSelection(((ArrayAdapter<String>) country.getAdapter()).getPosition("Germany"));
		screen.findViewById(R.id.confirmButton).performClick();

		// notice returns null while only the progress dialog is showing, so the wait ends when the
		// server has answered.
		waitUntil("the notice", () -> notice() != null);
		notice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the positive button's handler run, which finishes the screen.
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
		assertEquals("Pia Lind", UserManager.getInstance().getCurrentUser().getName());
		JsonObject saved = OtherDevice.signIn("pia@example.com", "secret1").call("GET", "/api/v1/my/profile", null).getAsJsonObject();
		assertEquals("Pia Lind", saved.get("name").getAsString());
		assertEquals("Germany", saved.get("country").getAsString());
		assertEquals("10115", saved.get("zipcode").getAsString());
		// The bio was entered as "Writes\nletters" and comes back as "Writesletters", so the line
		// break is dropped before or while saving.
		assertEquals("Writesletters", saved.get("bio").getAsString());
	}

	@Test
	public void emptyFieldIsRefusedBeforeAnyRequest() {
		ProfileSettingActivity_ screen = open("Quin", "quin@example.com");
		((EditText) screen.findViewById(R.id.postalCodeField)).setText("");
		screen.findViewById(R.id.confirmButton).performClick();
		// settle lets pending work run, so any request that had been started would have had its
		// chance.
		settle();
		assertNotNull(((EditText) screen.findViewById(R.id.postalCodeField)).getError());
		// No dialog at all, neither spinner nor notice, shows that no save request was started.
		assertTrue(ShadowAlertDialog.getLatestDialog() == null);
	}

	/** The shown notice, once the spinner is gone. */
	private static AlertDialog notice() {
		android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
		// ProgressDialog extends AlertDialog, so it is excluded explicitly, and only a showing
		// notice is returned; anything else gives null.
		return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing() ? (AlertDialog) dialog : null;
	}
}
