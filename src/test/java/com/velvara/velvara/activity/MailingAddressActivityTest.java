/*
 * Robolectric tests of the mailing-address screen used for postal delivery of a letter. The first
 * test builds a Letter from JSON whose id comes from a letter written on a second signed-in
 * device. It then drives the address form through a failed and a passing validation and opens the
 * review screen from the intent the form started. Finally it checks the shown address and price
 * and what the server stored on the letter. The second test checks that cancelling asks for
 * confirmation and only finishes the screen after the positive button.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class MailingAddressActivityTest extends AppCase {

	/**
	 * Sets the text of the EditText with the given id; the cast throws ClassCastException if that
	 * id belongs to another kind of view.
	 */
	private static void fill(MailingAddressActivity_ screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	@Test
	public void theAddressGoesOnTheLetterToTheReviewAndTheServer() {
		server().addUser("Ida", "ida@example.com", null, "secret1");
		signIn("ida@example.com", "secret1");
		OtherDevice device = OtherDevice.signIn("ida@example.com", "secret1");
		// The package keys are snake_case so that the GsonBuilder below, with
		// LOWER_CASE_WITH_UNDERSCORES, maps them onto Letter's camelCase fields; intl_price "$3"
		// is what the review later shows as the total.
		JsonObject json = new JsonParser().parse("{\"postal_delivery_package\":{\"name\":\"basic\",\"detailed_description\":\"One letter\","
				+ "\"price\":\"$2\",\"intl_extra\":\"$1\",\"intl_price\":\"$3\"}}").getAsJsonObject();
		// The letter's _id is the real server id of a letter written from the other device, so the
		// saved address can be read back from the server afterwards with device.read.
		json.addProperty("_id", device.writeLetter("Dear pen pal", null, null));
		Letter letter = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(json, Letter.class);

		// The intent comes from the generated builder carrying the letter, and setup() takes the
		// activity through create, start and resume so its views exist before they are looked up.
		MailingAddressActivity_ screen = Robolectric.buildActivity(MailingAddressActivity_.class,
				MailingAddressActivity_.intent(RuntimeEnvironment.getApplication()).letter(letter).get()).setup().get();
		// Tapping next with an empty form must put the required-field error on the name field and
		// must start no other screen.
		screen.findViewById(R.id.nextButton).performClick();
		assertEquals(screen.getString(R.string.error_field_required), ((EditText) screen.findViewById(R.id.nameField)).getError().toString());
		assertNull(shadowOf(screen).getNextStartedActivity());

		fill(screen, R.id.nameField, "Jo Pen");
		fill(screen, R.id.address1Field, "1 Rue Haute");
		fill(screen, R.id.cityField, "Lyon");
		fill(screen, R.id.stateField, "Rhone");
		fill(screen, R.id.postalCodeField, "69001");
		((Spinner) screen.findViewById(R.id.countrySpinner)).setSelection(2);
		// The spinner reports its selection through the main looper, so the looper is idled before
		// the switch is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(((Switch) screen.findViewById(R.id.internationalSwitch)).isChecked());
		screen.findViewById(R.id.nextButton).performClick();
		// getNextStartedActivity pops the intent the form started; it is reused unchanged to build
		// the review screen, so the review gets exactly the extras the form passed.
		Intent review = shadowOf(screen).getNextStartedActivity();
		assertTrue(starts(review, PostalDeliveryReviewActivity_.class));

		PostalDeliveryReviewActivity_ reviewing = Robolectric.buildActivity(PostalDeliveryReviewActivity_.class, review).setup().get();
		// Address lines are joined by newlines, with city and state on one line separated by a
		// comma and the country last.
		assertEquals("1 Rue Haute\nLyon, Rhone\n69001\nFrance", ((TextView) reviewing.findViewById(R.id.recipientAddressTextView)).getText().toString());
		// With international on, the total is the package's intl_price, $3, not its price of $2.
		assertEquals("$3", ((TextView) reviewing.findViewById(R.id.totalPriceView)).getText().toString());
		// The review screen saves the address to the server by itself; its addressSaved flag must
		// be set before the letter is read back.
		waitUntil("the saved address", () -> reviewing.addressSaved);
		// origin_recipient is stored on the letter as a JSON string, so it is parsed a second time
		// to reach its name and international fields.
		JsonObject saved = new JsonParser().parse(device.read(letter.getId()).get("origin_recipient").getAsString()).getAsJsonObject();
		assertEquals("Jo Pen", saved.get("name").getAsString());
		assertTrue(saved.get("international").getAsBoolean());
	}

	@Test
	public void leavingAsksFirst() {
		// Opened with no letter extra; the cancel path is exercised without one.
		MailingAddressActivity_ screen = Robolectric.buildActivity(MailingAddressActivity_.class,
				MailingAddressActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
		screen.findViewById(R.id.cancelButton).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.sure_to_quit_postal_delivery), shadowOf(ask).getTitle().toString());
		// Showing the dialog alone must not finish the screen.
		assertFalse(screen.isFinishing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The finish caused by the positive button is checked only after the main looper has run
		// its pending work.
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
	}
}
