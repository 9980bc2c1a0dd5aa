/*
 * Robolectric tests for requesting a paid letter from a writer's campaign. startCampaign makes the
 * writer verified and creates a campaign through the app's REST client. open fetches the writer
 * and builds the request screen with them as the user extra, and each test pays through the
 * MaterialDialog that the request button shows. Results are checked by signing in again as the
 * writer and listing their pending requests. startCampaign leaves the writer signed in, so each
 * test signs in as the requester after it and before opening the screen.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.LetterCampaign;
import com.velvara.velvara.object.LetterRequest;
import com.velvara.velvara.object.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 28: requesting (buying) a letter from a verified writer's campaign. */
public class LetterRequestActivityTest extends AppCase {

	@Test
	public void aRequestPaidWithTheCardOnFileReachesTheWriter() {
		String wesId = server().addUser("Wes", "wes@example.com", null, "secret1");
		startCampaign(wesId, "wes@example.com");
		String raeId = server().addUser("Rae", "rae@example.com", null, "secret1");
		// Registers a saved Visa ending in 4242 for Rae, which the payment dialog later shows as
		// the card on file.
		server().registerPaymentCustomer(raeId, "Visa", 4242);
		signIn("rae@example.com", "secret1");

		LetterRequestActivity_ request = open(wesId);
		assertEquals("Campaign: Notes from the park", this.<TextView>view(request, R.id.campaignName).getText().toString());
		// The price of 500 sent by startCampaign appears as "$5.00", that is 500 / 100 dollars
		// with two decimals.
		assertEquals("Price: $5.00", this.<TextView>view(request, R.id.campaignPrice).getText().toString());
		this.<EditText>view(request, R.id.message).setText("Tell me about the ducks");
		request.findViewById(R.id.requestLetter).performClick();
		MaterialDialog pay = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals("Visa **** **** **** 4242", ((TextView) pay.getCustomView().findViewById(R.id.existingCard)).getText().toString());
		// The positive action pays with the card on file. The wait passes once a different
		// MaterialDialog, the confirmation, becomes the latest dialog.
		pay.getActionButton(DialogAction.POSITIVE).performClick();
		waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != pay);
		assertEquals("Request sent", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
		assertFalse(pay.isShowing());
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
		// Dismissing the confirmation finishes the request screen.
		assertTrue(request.isFinishing());

		signIn("wes@example.com", "secret1");
		// Reads Wes's requests back after signing in as him. Exactly one must exist, carrying
		// Rae's message and her name as requester.
		List<LetterRequest> pending = await(callback -> VelvaraApplication.getInstance().getRestClient().getLetterRequests(wesId, 1, callback));
		assertEquals(1, pending.size());
		assertEquals("Tell me about the ducks", pending.get(0).getMessage());
		assertEquals("Rae", pending.get(0).getRequester().getName());
	}

	@Test
	public void anotherCardThatIsInvalidIsRefusedAndTheCardOnFileIsNotCharged() {
		String xiaId = server().addUser("Xia", "xia@example.com", null, "secret1");
		startCampaign(xiaId, "xia@example.com");
		server().registerPaymentCustomer(server().addUser("Yul", "yul@example.com", null, "secret1"), "Visa", 1881);
		signIn("yul@example.com", "secret1");

		LetterRequestActivity_ request = open(xiaId);
		request.findViewById(R.id.requestLetter).performClick();
		MaterialDialog pay = (MaterialDialog) ShadowDialog.getLatestDialog();
		ViewGroup card = pay.getCustomView().findViewById(R.id.creditCardForm);
		// The card form starts hidden because a card is on file, and the neutral action reveals it
		// for entering a different card.
		assertEquals(View.GONE, card.getVisibility());
		pay.getActionButton(DialogAction.NEUTRAL).performClick();
		assertEquals(View.VISIBLE, card.getVisibility());
		((EditText) card.getChildAt(0)).setText("4242 4242 4242 4241");
		((EditText) card.getChildAt(1)).setText("12/40");
		((EditText) card.getChildAt(2)).setText("123");
		// The typed card is refused. After settle, the payment dialog is still the latest dialog
		// and still showing, so no confirmation replaced it.
		pay.getActionButton(DialogAction.POSITIVE).performClick();
		settle();
		Dialog latest = ShadowDialog.getLatestDialog();
		assertTrue(latest == pay && pay.isShowing());

		signIn("xia@example.com", "secret1");
		List<LetterRequest> pending = await(callback -> VelvaraApplication.getInstance().getRestClient().getLetterRequests(xiaId, 1, callback));
		// An empty list shows that the refused card led to no request, and the card on file was
		// not used in its place.
		assertTrue(pending.isEmpty());
	}

	/** The writer, verified, starts a campaign of $5.00 a letter through the app's REST client. */
	static LetterCampaign startCampaign(String id, String email) {
		// Leaves the writer signed in, so callers must sign in again as the requester afterwards.
		// The fields are wrapped under letter_campaign: price 500 shows as $5.00, limit 20 and
		// active true are sent as they stand.
		server().setVerified(id, true);
		signIn(email, "secret1");
		JsonObject campaign = new JsonObject();
		campaign.addProperty("name", "Notes from the park");
		campaign.addProperty("cause", "City parks");
		campaign.addProperty("price", 500);
		campaign.addProperty("limit", 20);
		campaign.addProperty("active", true);
		JsonObject body = new JsonObject();
		body.add("letter_campaign", campaign);
		return await(callback -> VelvaraApplication.getInstance().getRestClient().createCampaign(id, body, callback));
	}

	/** The request screen for the writer, as the writer's profile starts it. */
	private static LetterRequestActivity_ open(String writerId) {
		// await returns the writer from the REST callback, and the writer becomes the user extra
		// of the intent.
		User writer = await(callback -> VelvaraApplication.getInstance().getRestClient().getUserR(writerId, callback));
		return Robolectric.buildActivity(LetterRequestActivity_.class,
				LetterRequestActivity_.intent(VelvaraApplication.getInstance()).user(writer).get()).setup().get();
	}

	/**
	 * The caller picks T, as with this.<TextView>view, so a wrong type fails with
	 * ClassCastException at the call site.
	 */
	private <T extends View> T view(LetterRequestActivity_ activity, int id) {
		return activity.findViewById(id);
	}
}
