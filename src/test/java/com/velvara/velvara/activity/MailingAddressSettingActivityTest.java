package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class MailingAddressSettingActivityTest extends AppCase {

	/**
	 * Builds the screen from the generated intent builder with no extras and runs setup(), so each
	 * call gives a new activity that has to load the saved address itself.
	 */
	private static MailingAddressSettingActivity_ open() {
		return Robolectric.buildActivity(MailingAddressSettingActivity_.class,
				MailingAddressSettingActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
	}

	/**
	 * Returns the current text of the EditText with the given id.
	 */
	private static String text(MailingAddressSettingActivity_ screen, int field) {
		return ((EditText) screen.findViewById(field)).getText().toString();
	}

	private static void fill(MailingAddressSettingActivity_ screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	@Test
	public void theAddressIsSavedOnTheServerAndShownNextTime() {
		server().addUser("Kit", "kit@example.com", null, "secret1");
		signInOlder("kit@example.com", "secret1");

		MailingAddressSettingActivity_ screen = open();
		// A user with no saved address starts with an empty name field.
		assertEquals("", text(screen, R.id.mailingNameField));
		// Confirming with empty fields sets the required-field error on the name field instead of
		// saving.
		screen.findViewById(R.id.confirmButton).performClick();
		assertEquals(screen.getString(R.string.error_field_required), ((EditText) screen.findViewById(R.id.mailingNameField)).getError().toString());

		fill(screen, R.id.mailingNameField, "Kit Ink");
		fill(screen, R.id.address1Field, "2 Elm Street");
		fill(screen, R.id.cityField, "Salem");
		fill(screen, R.id.stateField, "Oregon");
		fill(screen, R.id.postalCodeField, "97301");
		Spinner countries = screen.findViewById(R.id.countrySpinner);
		// The country is picked by its label through the adapter's getPosition rather than by a
		// fixed index; getPosition gives -1 when the label is absent.
		countries.setSelection(((ArrayAdapter<String>) countries.getAdapter()).getPosition("United States"));
		screen.findViewById(R.id.confirmButton).performClick();
		String changed = screen.getString(R.string.mailing_address_changed);
		// The notice is matched on the latest AlertDialog's title; String.valueOf turns a null
		// title into "null", which simply fails the comparison and keeps waiting.
		waitUntil("the notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& changed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		// The profile is read through a separate device session, so the values checked are the
		// server's, not the app's.
		JsonObject saved = OtherDevice.signIn("kit@example.com", "secret1").call("GET", "/api/v1/my/profile", null)
				.getAsJsonObject().getAsJsonObject("user_address");
		assertEquals("Kit Ink", saved.get("name").getAsString());
		// The international flag comes back as 0 for a United States address; getAsString reads it
		// the same whether the JSON holds a number or a string.
		assertEquals("0", saved.get("international").getAsString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The screen finishes once the dialog's positive button is tapped and the looper has run.
		assertTrue(screen.isFinishing());

		// A second, fresh screen shows the saved values, so they are reloaded rather than left
		// over in the first screen.
		MailingAddressSettingActivity_ again = open();
		assertEquals("Kit Ink", text(again, R.id.mailingNameField));
		assertEquals("97301", text(again, R.id.postalCodeField));
	}

	@Test
	public void theSavedAddressCountryIsShownNextTimeNotTheProfileCountry() {
		server().addUser("Lou", "lou@example.com", null, "secret1");
		// The profile's country is set to France over the API first, so the check below can tell
		// the saved address's country apart from the profile's.
		OtherDevice.signIn("lou@example.com", "secret1").call("PUT", "/api/v1/my/profile", "{\"user\":{\"country\":\"France\"}}");
		signInOlder("lou@example.com", "secret1");

		MailingAddressSettingActivity_ screen = open();
		fill(screen, R.id.mailingNameField, "Lou Pen");
		fill(screen, R.id.address1Field, "3 Bay Road");
		fill(screen, R.id.cityField, "Halifax");
		fill(screen, R.id.stateField, "Nova Scotia");
		fill(screen, R.id.postalCodeField, "B3H 1A1");
		Spinner countries = screen.findViewById(R.id.countrySpinner);
		countries.setSelection(((ArrayAdapter<String>) countries.getAdapter()).getPosition("Canada"));
		screen.findViewById(R.id.confirmButton).performClick();
		String changed = screen.getString(R.string.mailing_address_changed);
		waitUntil("the notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& changed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

		MailingAddressSettingActivity_ again = open();
		// The spinner must show Canada from the saved address, not France from the profile.
		assertEquals("Canada", ((Spinner) again.findViewById(R.id.countrySpinner)).getSelectedItem());
	}

	@Test
	public void aLinkOpenedSignedOutGoesToSignIn() {
		// Clearing the current user leaves the app signed out before the link arrives.
		UserManager.getInstance().setCurrentUser(null);
		MailingAddressSettingActivity_ screen = Robolectric.buildActivity(MailingAddressSettingActivity_.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("velvara://settings/mailing_address"), RuntimeEnvironment.getApplication(),
						MailingAddressSettingActivity_.class)).setup().get();
		// Signed out, the screen finishes itself and starts the sign-in facade instead of showing
		// the form.
		assertTrue(screen.isFinishing());
		assertTrue(starts(nextStarted(), LoginFacadeActivity_.class));
	}
}
