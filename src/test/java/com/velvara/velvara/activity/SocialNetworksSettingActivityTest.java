/*
 * Drives the social-network settings screen against the test server. Each test signs a user in and
 * opens the screen. It taps a network's row and plays the provider's side: a WebView authorization
 * page for Twitter and LinkedIn, a built SDK result for Facebook, or a confirmation dialog for
 * disconnecting. It then checks the row's label and the profile the server returns to a separate
 * sign-in. The helpers run in a fixed order: open reaches the screen, page starts the provider
 * page for a row, and back returns that page's result to the screen. fetch acts as a browser that
 * does not follow redirects, so a redirect's target can be handed to the WebView client as the
 * callback.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.webkit.WebView;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

/** Connecting and disconnecting the social networks from the settings. */
public class SocialNetworksSettingActivityTest extends AppCase {

	/**
	 * Reaches the screen the way a user does. It adds the user with the password every test here
	 * uses, signs in, and clicks the settings row. The screen is then built from the exact intent
	 * settings started, so any extras settings put on it reach the screen.
	 */
	private static SocialNetworksSettingActivity_ open(String name, String email) {
		server().addUser(name, email, null, "secret1");
		signInOlder(email, "secret1");
		SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
		settings.findViewById(R.id.socialNetWorks).performClick();
		Intent intent = nextStarted();
		assertTrue(starts(intent, SocialNetworksSettingActivity_.class));
		return Robolectric.buildActivity(SocialNetworksSettingActivity_.class, intent).setup().get();
	}

	/** Opens the network's page as the row does, and returns the page's screen. */
	private static SocialNetWorkWebViewActivity_ page(SocialNetworksSettingActivity_ screen, int row, ShadowActivity.IntentForResult[] started) {
		screen.findViewById(row).performClick();
		// The one-element array works as an out parameter, because the caller needs this started
		// record later in back to answer the same request intent.
		started[0] = shadowOf(screen).getNextStartedActivityForResult();
		assertTrue(starts(started[0].intent, SocialNetWorkWebViewActivity_.class));
		return Robolectric.buildActivity(SocialNetWorkWebViewActivity_.class, started[0].intent).setup().get();
	}

	/** The page hands its result back to the settings screen, as the system does when it finishes. */
	private static void back(SocialNetworksSettingActivity_ screen, ShadowActivity.IntentForResult started, SocialNetWorkWebViewActivity_ page) {
		// The page finishes by itself after handling the callback, which can involve a server
		// round trip, so its result code and data are only read once it is finishing.
		waitUntil("the page's result", page::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		// Replays the system's step after finish: the screen's onActivityResult gets the page's
		// own result intent against the intent it was started with.
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
	}

	private static JsonObject profile(String email) {
		// Reads the user through a separate sign-in, so the assertions see what the server stored
		// rather than what the app holds in memory.
		return OtherDevice.signIn(email, "secret1").call("GET", "/api/v1/my/profile", null).getAsJsonObject();
	}

	private static String text(SocialNetworksSettingActivity_ screen, int button) {
		return ((Button) screen.findViewById(button)).getText().toString();
	}

	@Test
	public void twitterIsConnectedThroughItsAuthorizationPage() throws IOException {
		// Tells the fake Twitter provider which token, secret and name to hand out for user id
		// 5151; that id is what the profile's twitter_id must show at the end.
		server().registerTwitterToken("5151", "tw-token-t", "tw-secret-t", "Tia T");
		SocialNetworksSettingActivity_ screen = open("Tia", "tia@example.com");
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		SocialNetWorkWebViewActivity_ page = page(screen, R.id.social_networks_setting_twitter_image, started);

		// The user allows the app on Twitter's page, which sends the WebView to the callback.
		waitUntil("Twitter's page", () -> shadowOf(page.oAuthView).getLastLoadedUrl() != null);
		String authorize = shadowOf(page.oAuthView).getLastLoadedUrl();
		// Takes everything after "oauth_token=", which holds only while that parameter is last in
		// the URL; for example, "…/authorize?oauth_token=abc" gives "abc".
		String token = authorize.substring(authorize.indexOf("oauth_token=") + "oauth_token=".length());
		assertTrue(fetch(authorize, null).contains("<form"));
		// Posting the allow form answers with a 302, and fetch returns its Location, the callback
		// URL, without following it, so the app and not the test handles the callback.
		String callback = fetch(server().providerUrl() + "/twitter/oauth/authorize", "oauth_token=" + token + "&username=Tia+T&allow=1");
		// Passes the callback to the page's WebViewClient as if the WebView were navigating there;
		// that client completes the connection.
		shadowOf(page.oAuthView).getWebViewClient().shouldOverrideUrlLoading(page.oAuthView, callback);

		back(screen, started[0], page);
		assertEquals(screen.getString(R.string.on), text(screen, R.id.twitterConnectButton));
		// The cast holds only while the connected row's background is a plain colour drawable.
		assertEquals(screen.getColor(R.color.twitterColor), ((ColorDrawable) screen.findViewById(R.id.twitterLayout).getBackground()).getColor());
		assertEquals("5151", profile("tia@example.com").get("twitter_id").getAsString());
	}

	@Test
	public void decliningOnTwitterPageShowsTheErrorAndConnectsNothing() throws IOException {
		SocialNetworksSettingActivity_ screen = open("Yul", "yul@example.com");
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		SocialNetWorkWebViewActivity_ page = page(screen, R.id.social_networks_setting_twitter_image, started);
		waitUntil("Twitter's page", () -> shadowOf(page.oAuthView).getLastLoadedUrl() != null);
		String authorize = shadowOf(page.oAuthView).getLastLoadedUrl();
		String token = authorize.substring(authorize.indexOf("oauth_token=") + "oauth_token=".length());
		// Posting cancel=1 in place of allow yields a callback that the app must treat as a
		// refusal.
		String callback = fetch(server().providerUrl() + "/twitter/oauth/authorize", "oauth_token=" + token + "&cancel=1");
		shadowOf(page.oAuthView).getWebViewClient().shouldOverrideUrlLoading(page.oAuthView, callback);

		// The page shows its error dialog through the main looper, so the looper is run before the
		// latest dialog is read.
		ShadowLooper.idleMainLooper();
		AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(page.getString(R.string.error_network), shadowOf(error).getMessage().toString());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the positive click posted; only after that has the page finished with
		// RESULT_CANCELED.
		ShadowLooper.idleMainLooper();
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
		assertFalse(profile("yul@example.com").has("twitter_id"));
	}

	@Test
	public void linkedInIsConnectedThroughItsAuthorizationPage() throws IOException {
		server().registerLinkedInMember("li-77", "Vic L", "vic.li@example.com");
		SocialNetworksSettingActivity_ screen = open("Vic", "vic@example.com");
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		SocialNetWorkWebViewActivity_ page = page(screen, R.id.social_networks_setting_linkedin_image, started);

		// The WebView opens the server's connect page, which leads to LinkedIn's; the member allows
		// the app there, and LinkedIn sends the WebView back to the server, where the app takes over.
		WebView web = (WebView) page.webViewLayout.getChildAt(0);
		// The first URL the WebView loads is the server's connect page, and fetching it gives the
		// redirect to LinkedIn's authorization page.
		String linkedIn = fetch(shadowOf(web).getLastLoadedUrl(), null);
		// False means the client lets the WebView load LinkedIn's page itself; only the later
		// callback to the server is intercepted and returns true.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, linkedIn));
		// Like the Twitter token, state is cut from the end of the URL and must be its last
		// parameter.
		String state = linkedIn.substring(linkedIn.indexOf("state=") + "state=".length());
		assertTrue(fetch(linkedIn, null).contains("<form"));
		String callback = fetch(server().providerUrl() + "/linkedin/oauth/v2/authorization", "state=" + state + "&email=vic.li%40example.com&allow=1");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));

		back(screen, started[0], page);
		assertEquals(screen.getString(R.string.on), text(screen, R.id.linkedInConnectButton));
		assertEquals("li-77", profile("vic@example.com").get("linkedin_id").getAsString());
	}

	@Test
	public void facebookIsConnectedWithTheSdksToken() throws Exception {
		server().registerFacebookToken("fb-token-w", "fb-uid-w", "Wyn F", "wyn.fb@example.com");
		// The SDK's provider is created before the screen so the SDK is initialized when the login
		// starts.
		Robolectric.setupContentProvider(FacebookInitProvider.class); // the system starts the SDK's provider
		SocialNetworksSettingActivity_ screen = open("Wyn", "wyn@example.com");
		screen.findViewById(R.id.social_networks_setting_facebook_image).performClick();

		// FacebookActivity answers with a token result for the request it was started with
		Intent facebook = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The login request is taken from the bundle on the FacebookActivity intent, so the built
		// result answers that exact request.
		Parcelable request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
		AccessToken token = new AccessToken("fb-token-w", FacebookSdk.getApplicationId(), "fb-uid-w",
				Arrays.asList("public_profile", "email"), null, null, null, null);
		// The token result is built with LoginClient.Result's factory, reached by reflection and
		// setAccessible, with parameter types taken from the request's runtime class.
		Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
				.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
		tokenResult.setAccessible(true);
		// The result goes under the key the login fragment reads from the returned data.
		Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
		shadowOf(screen).receiveResult(facebook, Activity.RESULT_OK, data);

		// The token is sent to the server asynchronously, so the label is polled rather than read
		// once.
		waitUntil("the connection", () -> screen.getString(R.string.on).equals(text(screen, R.id.facebookConnectButton)));
		assertEquals("fb-uid-w", profile("wyn@example.com").get("facebook_id").getAsString());
		// The account's email stays the sign-in email; the Facebook email registered above does
		// not replace it.
		assertEquals("wyn@example.com", UserManager.getInstance().getCurrentUser().getEmail());
	}

	@Test
	public void connectedNetworksAreDisconnectedAfterConfirming() {
		// Both networks are connected on the server from another sign-in before the app signs in.
		// The screen therefore opens with both rows on and is built directly rather than through
		// settings.
		server().registerTwitterToken("6262", "tw-token-x", "tw-secret-x", "Xan T");
		server().registerFacebookToken("fb-token-x", "fb-uid-x", "Xan F", null);
		server().addUser("Xan", "xan@example.com", null, "secret1");
		OtherDevice xan = OtherDevice.signIn("xan@example.com", "secret1");
		xan.call("POST", "/api/v1/my/twitter/connect?uid=6262&token=tw-token-x&secret=tw-secret-x", null);
		xan.call("POST", "/api/v1/my/facebook/connect?uid=fb-uid-x&token=fb-token-x", null);
		signInOlder("xan@example.com", "secret1");
		SocialNetworksSettingActivity_ screen = Robolectric.buildActivity(SocialNetworksSettingActivity_.class).setup().get();
		assertEquals(screen.getString(R.string.on), text(screen, R.id.twitterConnectButton));

		// Each pair holds a row to tap and the connect button whose label must turn to off.
		for (int[] row : new int[][]{{R.id.social_networks_setting_twitter_image, R.id.twitterConnectButton},
				{R.id.social_networks_setting_facebook_image, R.id.facebookConnectButton}}) {
			screen.findViewById(row[0]).performClick();
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			waitUntil("the disconnection", () -> screen.getString(R.string.off).equals(text(screen, row[1])));
		}
		JsonObject me = profile("xan@example.com");
		assertFalse(me.has("twitter_id"));
		assertFalse(me.has("facebook_id"));
	}

	/**
	 * What a browser gets from the URL (a GET, or a POST of the form): the page, or where a
	 * redirect leads.
	 */
	private static String fetch(String url, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// With redirects off, a 302 is returned to the caller as its Location rather than being
		// followed.
		c.setInstanceFollowRedirects(false);
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		// Only 302 counts as a redirect; any other code but 200 fails the test.
		if (c.getResponseCode() == 302) return c.getHeaderField("Location");
		assertEquals(200, c.getResponseCode());
		// The "\A" delimiter makes the whole body one token; next() throws if the body is empty.
		try (Scanner body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
			return body.next();
		}
	}
}
