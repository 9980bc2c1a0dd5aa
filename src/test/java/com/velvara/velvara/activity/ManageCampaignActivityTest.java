/*
 * Robolectric tests of the letter-campaign form. The first test signs in a verified writer and
 * follows the screens sign-in starts until it reaches the campaign form. It then creates and
 * updates a campaign and checks, from a second user's session, that the server returns it with the
 * same name, price and limit. The second test opens the form for an unverified writer and checks
 * both the form's own price check and the server's refusal.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.LetterCampaign;
import com.velvara.velvara.object.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 30: a letter campaign, created from where sign-in sends a verified writer. */
public class ManageCampaignActivityTest extends AppCase {

	@Test
	public void aVerifiedWriterSignsInCreatesACampaignAndOthersAreOfferedIt() {
		// Vera is marked verified on the test server, which is what leads sign-in on to the
		// campaign form.
		String veraId = server().addUser("Vera", "vera@example.com", null, "secret1");
		server().setVerified(veraId, true);
		server().addUser("Otto", "otto@example.com", null, "secret1");
		Robolectric.buildActivity(LoginFacadeActivity_.class).setup();
		signIn("vera@example.com", "secret1");
		Intent manage = nextStarted();
		// Sign-in may start the explore screen first; if so, the campaign form is the intent
		// started after it.
		if (starts(manage, ExploreActivity_.class)) {
			manage = nextStarted();
		}
		assertTrue(starts(manage, ManageCampaignActivity_.class));

		ManageCampaignActivity_ form = Robolectric.buildActivity(ManageCampaignActivity_.class, manage).setup().get();
		// The price field shows dollars with two decimals; the default $10.00 is the 1000 read
		// from the campaign at the end.
		assertEquals("$10.00", text(form, R.id.price));
		form.<EditText>findViewById(R.id.name).setText("Books for all");
		form.<EditText>findViewById(R.id.cause).setText("Village libraries");
		form.findViewById(R.id.createCampaign).performClick();
		// Creation counts as done once the update button is visible and the session user has a
		// current campaign.
		waitUntil("the saved campaign", () -> form.findViewById(R.id.updateCampaign).getVisibility() == View.VISIBLE
				&& UserSession.getUser().getCurrentCampaign() != null);
		form.<EditText>findViewById(R.id.limit).setText("50");
		form.findViewById(R.id.updateCampaign).performClick();
		waitUntil("the updated campaign", () -> UserSession.getUser().getCurrentCampaign().getLimit() == 50);

		signIn("otto@example.com", "secret1");
		// The campaign is read through the REST client while signed in as Otto, so it is Vera's
		// campaign as the server returns it to another user.
		User vera = await(callback -> VelvaraApplication.getInstance().getRestClient().getUserR(veraId, callback));
		LetterCampaign offered = vera.getCurrentCampaign();
		assertEquals("Books for all", offered.getName());
		// The price is held in cents: $10.00 is 1000.
		assertEquals(1000, offered.getPrice());
		assertEquals(50, offered.getLimit());
	}

	@Test
	public void theFormRefusesBrokenRulesAndTheServerAnUnverifiedWriter() {
		String umaId = server().addUser("Uma", "uma@example.com", null, "secret1");
		signIn("uma@example.com", "secret1");
		ManageCampaignActivity_ form = Robolectric.buildActivity(ManageCampaignActivity_.class,
				ManageCampaignActivity_.intent(VelvaraApplication.getInstance()).userId(umaId).get()).setup().get();
		form.<EditText>findViewById(R.id.name).setText("Poems");
		form.<EditText>findViewById(R.id.cause).setText("Schools");
		form.<EditText>findViewById(R.id.price).setText("250");
		// Typing 250 shows $2.50, the digits being read as cents.
		assertEquals("$2.50", text(form, R.id.price));
		form.findViewById(R.id.createCampaign).performClick();
		// No toast appears for 250 cents, while 300 below reaches the server's refusal, so the
		// lower price is held back by the form itself.
		assertNull(ShadowToast.getLatestToast());

		form.<EditText>findViewById(R.id.price).setText("300");
		form.findViewById(R.id.createCampaign).performClick();
		waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
		assertEquals("Only verified writers can run letter campaigns", ShadowToast.getTextOfLatestToast());
		// After the refusal the create button is still shown, so no campaign was made.
		assertEquals(View.VISIBLE, form.findViewById(R.id.createCampaign).getVisibility());
	}

	/**
	 * Returns the current text of the form field with the given id.
	 */
	private static String text(ManageCampaignActivity_ form, int id) {
		return form.<EditText>findViewById(id).getText().toString();
	}
}
