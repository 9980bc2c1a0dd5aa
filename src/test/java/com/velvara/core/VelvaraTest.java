/*
 * Tests the core library's Velvara entry point against the test server that AppCase sets up. Each
 * test first calls initializeCore, then makes a Velvara call with an RxJava TestSubscriber and
 * runs the main looper until that subscriber gets an event. hostWithTwitterApp and answerTwitter
 * together act out a Twitter single sign-on. The first makes the Twitter app's sign-on activity
 * resolvable, so the core starts it for a result. The second hands a result back through
 * twitterActivityResult with the request code the core used. first and profileError wait for a
 * subscriber's first value or first error.
 */
package com.velvara.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.velvara.core.object.Config;
import com.velvara.core.object.User;
import com.velvara.velvara.AppCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import retrofit2.HttpException;
import rx.observers.TestSubscriber;

/** The core library's entry point: initialize, its utilities and the account calls. */
public class VelvaraTest extends AppCase {

	@Test
	public void initializeProvidesGsonAndPrefs() {
		initializeCore();
		// An empty view_count string is expected to format as "0", and po_box_number "1234" is
		// expected to read "PO# 1234".
		User user = Velvara.convertJson(new JsonParser().parse(
				"{\"_id\":\"u1\",\"name\":\"Ann\",\"po_box_number\":\"1234\",\"is_premium\":true,\"view_count\":\"\"}"), User.class);
		assertEquals("Ann", user.name());
		assertEquals("PO# 1234", user.poBoxString());
		assertTrue(user.isPremium());
		assertEquals("0", user.getFormattedViewCount());

		Velvara.saveToPrefs("draft", "Dear Ann");
		assertEquals("Dear Ann", Velvara.readFromPrefs("draft"));
		// saveToPrefs writes to the app's SharedPreferences file "text" under the same key, so the
		// value can be read there directly.
		assertEquals("Dear Ann", RuntimeEnvironment.getApplication().getSharedPreferences("text", Context.MODE_PRIVATE)
				.getString("draft", null));
		// A key that was never saved reads back as null.
		assertNull(Velvara.readFromPrefs("never saved"));
	}

	@Test
	public void twitterSignInThenProfileConfigAndLogout() throws Exception {
		initializeCore();
		// Twitter id 4242 with this token and secret belongs to Tess; answerTwitter later sends
		// these same values.
		server().registerTwitterToken("4242", "tw-token", "tw-secret", "Tess");
		server().addUser("Wanda", "wanda@example.com", null, "secret1");
		deliverOpenLetters("wanda@example.com", "secret1", "A public letter");
		Activity host = hostWithTwitterApp();
		TestSubscriber<User> signedIn = new TestSubscriber<>();
		// No user is emitted yet; sign-in completes only once the Twitter result is forwarded
		// below.
		Velvara.twitterSignInWithSubscriber(host, signedIn);
		answerTwitter(host, "tw-token", "tw-secret", 4242);
		User tess = first(signedIn);
		assertEquals("Tess", tess.name());

		TestSubscriber<User> profile = new TestSubscriber<>();
		Velvara.profile(profile);
		// The profile call returns the signed-in user, so the session from the sign-in carries
		// over to later core calls.
		assertEquals(tess._id(), first(profile)._id());

		TestSubscriber<Config> config = new TestSubscriber<>();
		Velvara.subscribeToConfig(config);
		assertEquals(Collections.singletonList("en"), first(config).letterLanguages());

		TestSubscriber<com.google.gson.JsonElement> logout = new TestSubscriber<>();
		Velvara.logout(logout);
		// first fails the test if logout reported an error; the logout value itself is ignored.
		first(logout);
		// After logout, the profile call gets HTTP 401.
		assertEquals(401, profileError());
	}

	@Test
	public void errorsReachTheSubscriber() {
		initializeCore();
		// Before any sign-in, profile fails with 401, and the error reaches onError as a retrofit2
		// HttpException.
		assertEquals(401, profileError());

		server().registerTwitterToken("77", "good-token", "good-secret", "Gil");
		Activity host = hostWithTwitterApp();
		TestSubscriber<User> signedIn = new TestSubscriber<>();
		Velvara.twitterSignInWithSubscriber(host, signedIn);
		// The server knows "good-token", not "stolen-token", so sign-in must fail with 401 and
		// emit no user.
		answerTwitter(host, "stolen-token", "good-secret", 77);
		// first is not used here because it asserts that no error occurred.
		waitUntil("the sign-in error", () -> !signedIn.getOnErrorEvents().isEmpty());
		assertEquals(401, ((HttpException) signedIn.getOnErrorEvents().get(0)).code());
		assertTrue(signedIn.getOnNextEvents().isEmpty());
	}

	/** A host activity, with the Twitter app installed for its single sign-on. */
	private static Activity hostWithTwitterApp() {
		// Registering this component makes the Twitter app appear installed, so the core's sign-in
		// can start its sign-on activity.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
				new ComponentName("com.twitter.android", "com.twitter.android.SingleSignOnActivity"));
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The Twitter app answers the sign-on the host started; the host forwards it, as the core asks. */
	private static void answerTwitter(Activity host, String token, String secret, long userId) {
		// Takes the activity the host started for a result. Its requestCode is passed back so the
		// core can match the result to its request. If nothing was started, sso is null and the
		// next line fails.
		ShadowActivity.IntentForResult sso = shadowOf(host).getNextStartedActivityForResult();
		Velvara.twitterActivityResult(sso.requestCode, Activity.RESULT_OK,
				new Intent().putExtra("tk", token).putExtra("ts", secret).putExtra("user_id", userId));
	}

	private static int profileError() {
		TestSubscriber<User> profile = new TestSubscriber<>();
		Velvara.profile(profile);
		waitUntil("the profile error", () -> !profile.getOnErrorEvents().isEmpty());
		return ((HttpException) profile.getOnErrorEvents().get(0)).code();
	}

	private static <T> T first(TestSubscriber<T> subscriber) {
		// The wait also ends on an error, so assertNoErrors fails at once instead of after the
		// ten-second timeout.
		waitUntil("an answer", () -> !subscriber.getOnNextEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty());
		subscriber.assertNoErrors();
		return subscriber.getOnNextEvents().get(0);
	}
}
