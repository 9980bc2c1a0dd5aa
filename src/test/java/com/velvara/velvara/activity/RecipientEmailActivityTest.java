/*
 * Drives a draft letter's email delivery from start to payment against the test server. The
 * recipient screen validates the address and starts the review screen. The review screen shows the
 * address and price, saves the recipient on the server and starts payment. The payment screen
 * shows the card on file and reports an unreachable payment service. Each screen is built from the
 * intent the one before it started, so the steps must run in this order.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

public class RecipientEmailActivityTest extends AppCase {

	@Test
	public void emailDeliveryIsReviewedSavedAndLeftUnpaidWithTheCardOnFileShown() {
		// The user is made a payment customer with a card brand and the number 42, which the
		// payment screen later renders as a masked card ending in 0042; change both values
		// together.
		server().registerPaymentCustomer(server().addUser("Dee", "dee@example.com", null, "secret1"), "Visa", 42);
		signIn("dee@example.com", "secret1");
		// A second session on the same account reads the letter back from the server, so the check
		// does not depend on the app's own state.
		OtherDevice dee = OtherDevice.signIn("dee@example.com", "secret1");
		String draft = dee.writeLetter("Dear pen pal", null, null);
		// The letter comes from JSON so that its nested postal delivery package is filled as a
		// parsed response would fill it; the "$2" price is what the review screen's total must
		// show.
		JsonObject json = new JsonParser().parse("{\"postal_delivery_package\":{\"name\":\"basic\",\"detailed_description\":\"One letter\",\"price\":\"$2\"}}").getAsJsonObject();
		json.addProperty("_id", draft);
		// LOWER_CASE_WITH_UNDERSCORES makes Gson match camel-case field names to lower-case
		// underscored JSON keys such as postal_delivery_package.
		Letter letter = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(json, Letter.class);

		Intent start = new Intent(RuntimeEnvironment.getApplication(), RecipientEmailActivity_.class).putExtra("letter", letter);
		RecipientEmailActivity_ recipient = Robolectric.buildActivity(RecipientEmailActivity_.class, start).setup().get();
		// Next with an empty address must put the required-field error on the field and start no
		// activity.
		recipient.findViewById(R.id.nextButton).performClick();
		assertEquals(recipient.getString(R.string.error_field_required), ((EditText) recipient.findViewById(R.id.emailField)).getError().toString());
		assertNull(shadowOf(recipient).getNextStartedActivity());
		((EditText) recipient.findViewById(R.id.emailField)).setText("pen@example.com");
		((EditText) recipient.findViewById(R.id.messageField)).setText("Hello");
		recipient.findViewById(R.id.nextButton).performClick();
		// Reading the next started activity from the shadow consumes it, so the later checks see
		// only what is started after this point.
		Intent review = shadowOf(recipient).getNextStartedActivity();
		assertTrue(starts(review, PostalDeliveryReviewActivity_.class));

		PostalDeliveryReviewActivity_ reviewing = Robolectric.buildActivity(PostalDeliveryReviewActivity_.class, review).setup().get();
		assertEquals("pen@example.com", ((TextView) reviewing.findViewById(R.id.recipientAddressTextView)).getText().toString());
		assertEquals("$2", ((TextView) reviewing.findViewById(R.id.totalPriceView)).getText().toString());
		reviewing.findViewById(R.id.nextButton).performClick();
		Intent payment = nextStarted();
		assertTrue(starts(payment, PaymentInfoActivity_.class));
		// Checked after the review's Next: by the time payment opens, the server holds the typed
		// address as the letter's origin_recipient.
		assertEquals("pen@example.com", dee.read(letter.getId()).get("origin_recipient").getAsString());

		PaymentInfoActivity_ paying = Robolectric.buildActivity(PaymentInfoActivity_.class, payment).setup().get();
		assertEquals("Visa **** **** **** 0042", ((TextView) paying.findViewById(R.id.existingCard)).getText().toString());
		// With a card on file the new-card form stays hidden.
		assertEquals(View.GONE, paying.findViewById(R.id.creditCardForm).getVisibility());
		paying.findViewById(R.id.payButton).performClick();
		// Idling lets the pay attempt's outcome post to the main thread before the latest dialog
		// is read; its title must be the unreachable notice, so the letter stays unpaid.
		ShadowLooper.idleMainLooper();
		AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(paying.getString(R.string.payment_service_unreachable), shadowOf(notice).getTitle().toString());
	}
}
