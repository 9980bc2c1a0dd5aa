/*
 * Checks connecting a Twitter account from the signed-in user's own profile. Each test creates a
 * user with OtherDevice, signs the app in as that user and opens that user's profile. Two of the
 * tests replace the activity's authClient with one that answers at once, then tap the third
 * action. Results are checked through the server profile that the user's OtherDevice client reads.
 * The server only accepts token pairs registered with registerTwitterToken.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.Clicks;
import com.velvara.velvara.R;
import com.velvara.velvara.OtherDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 34: connecting Twitter from the own profile. */
public class ObjectActivityTwitterTest extends AppCase {

	@Test
	public void ownProfileConnectsTheTwitterAccountTwitterSignedIn() {
		OtherDevice hal = OtherDevice.add("Hal", "hal@example.com");
		// Registers this token pair for uid 4242 with the display name "Hal Writes"; the test
		// expects the stored username "halwrites", the display name lower-cased with its space
		// removed.
		server().registerTwitterToken("4242", "tw-token", "tw-secret", "Hal Writes");
		signIn("hal@example.com", OtherDevice.PASSWORD);
		ObjectActivity profile = open(hal.id);
		// The client must be swapped after setup and before the tap, because the tap is what calls
		// authorize.
		profile.authClient = signedInAs(4242, "tw-token", "tw-secret");

		Clicks.view(profile.findViewById(R.id.actionThreeLayout));
		// The connection request is asynchronous, so the test polls the server profile until
		// twitter_id appears.
		waitUntil("the connection", () -> hal.call("GET", "/api/v1/my/profile", null).getAsJsonObject().has("twitter_id"));
		JsonObject me = hal.call("GET", "/api/v1/my/profile", null).getAsJsonObject();
		assertEquals("4242", me.get("twitter_id").getAsString());
		assertEquals("halwrites", me.get("twitter_username").getAsString());
	}

	@Test
	public void aTwitterAccountTheServerDoesNotKnowIsRefused() {
		OtherDevice ida = OtherDevice.add("Ida", "ida@example.com");
		signIn("ida@example.com", OtherDevice.PASSWORD);
		ObjectActivity profile = open(ida.id);
		// This token pair was never registered, so the server has to refuse the connection.
		profile.authClient = signedInAs(77, "unknown-token", "unknown-secret");

		Clicks.view(profile.findViewById(R.id.actionThreeLayout));
		waitUntil("the refusal", () -> "twitter did not accept this connection".equals(ShadowToast.getTextOfLatestToast()));
		// On refusal, the progress dialog shown for the request must be dismissed as well as the
		// toast being shown.
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertNull(ida.call("GET", "/api/v1/my/profile", null).getAsJsonObject().get("twitter_id"));
	}

	@Test
	public void aTwitterAuthorizationThatFailsClosesTheSpinner() {
		OtherDevice jo = OtherDevice.add("Jo", "jo@example.com");
		signIn("jo@example.com", OtherDevice.PASSWORD);
		ObjectActivity profile = open(jo.id);

		// Here authClient is left as the activity set it up, and the test expects that
		// authorization to fail and close the spinner.
		Clicks.view(profile.findViewById(R.id.actionThreeLayout));
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertNull(jo.call("GET", "/api/v1/my/profile", null).getAsJsonObject().get("twitter_id"));
	}

	/** Twitter accepting the user, as its sign-in screen would (the stand-in has no service). */
	private static TwitterAuthClient signedInAs(long uid, String token, String secret) {
		return new TwitterAuthClient() {
			@Override
			public void authorize(Activity activity, Callback<TwitterSession> callback) {
				// Reports success at once on the calling thread, with a session built from the
				// given token, secret and uid.
				callback.success(new Result<>(new TwitterSession(new TwitterAuthToken(token, secret), uid)));
			}
		};
	}

	/** The own profile, as the link router opens a users link. */
	private static ObjectActivity open(String userId) {
		// Marks the intent as a deep link, the way the link router would open a users link.
		Intent intent = ObjectActivity.intentForUser(RuntimeEnvironment.getApplication())
				.putExtra(ObjectActivity.ID_EXTRA, userId).putExtra("is_deep_link_flag", true);
		ObjectActivity profile = Robolectric.buildActivity(ObjectActivity.class, intent).setup().get();
		// The profile header is built once the profile has loaded, so the test waits for the
		// action view before anyone can click it.
		waitUntil("the profile header", () -> profile.findViewById(R.id.actionThreeLayout) != null);
		return profile;
	}
}
