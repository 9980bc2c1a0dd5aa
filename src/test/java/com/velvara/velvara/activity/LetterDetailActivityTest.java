/*
 * Robolectric tests that drive the letter detail screen against the test server from AppCase. Each
 * test creates users and letters on the server, then opens LetterDetailActivity_ by id, by
 * retrieval link or by an ACTION_VIEW intent. It clicks the screen's views and checks both what
 * the screen shows and what the server's REST API returns. The helpers fridgeLetter and likeCount
 * read the server directly with OkHttp and Gson, so those checks do not go through the app's own
 * client. The letter loads after setup returns, so tests poll with waitUntil before using loaded
 * content, and signIn, signInOlder or UserManager set who the screen acts for.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.model.Stamp;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.User;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LetterDetailActivityTest extends AppCase {

	/** The id of the user's newest letter on their fridge, as the server lists it. */
	private static String fridgeLetter(String userId) throws IOException {
		// Takes element 0 of the JSON array the fridge endpoint returns, so an empty fridge makes
		// get(0) throw and fails the test instead of returning null. The try-with-resources closes
		// the OkHttp response.
		try (Response r = new OkHttpClient().newCall(new Request.Builder()
				.url(server().url() + "/api/v1/users/" + userId + "/fridge").build()).execute()) {
			return new JsonParser().parse(r.body().string()).getAsJsonArray().get(0).getAsJsonObject().get("_id").getAsString();
		}
	}

	/**
	 * Builds the screen from the generated intent builder with only the id extra. setup() runs
	 * create, start, resume and visible, so the views exist on return, but the letter may still be
	 * loading.
	 */
	private static LetterDetailActivity_ open(String id) {
		return Robolectric.buildActivity(LetterDetailActivity_.class,
				LetterDetailActivity_.intent(RuntimeEnvironment.getApplication()).id(id).get()).setup().get();
	}

	@Test
	public void opensALetterByIdAndShowsItsContent() throws IOException {
		String lena = server().addUser("Lena", "lena@example.com", null, "secret1");
		deliverOpenLetters("lena@example.com", "secret1", "Dear reader");
		LetterDetailActivity_ detail = open(fridgeLetter(lena));
		TextView content = detail.findViewById(R.id.letterContent);
		// Polls because the content comes from the server after setup returns; contentEquals
		// compares the CharSequence directly.
		waitUntil("the letter", () -> "Dear reader".contentEquals(content.getText()));
	}

	@Test
	public void likeAndUnlikeReachTheServer() throws IOException {
		String lou = server().addUser("Lou", "lou@example.com", null, "secret1");
		server().addUser("Rita", "rita@example.com", null, "secret1");
		deliverOpenLetters("lou@example.com", "secret1", "Hello Rita");
		// Rita signs in so the like is made by a reader other than the author, which the expected
		// "Rita likes this" message depends on.
		signIn("rita@example.com", "secret1");
		String id = fridgeLetter(lou);
		LetterDetailActivity_ detail = open(id);
		TextView message = detail.findViewById(R.id.likeMessage);
		// The like button is clicked only after the letter field is set, so the click acts on the
		// loaded letter.
		waitUntil("the letter", () -> detail.letter != null);

		detail.findViewById(R.id.likeButton).performClick();
		waitUntil("the like", () -> message.getText().toString().equals("Rita likes this"));
		assertEquals(1, likeCount(id));

		detail.findViewById(R.id.likeButton).performClick();
		// The wait for the button to be enabled again, followed by a server count of 0, confirms
		// that the second click removed the like rather than adding another.
		waitUntil("the unlike", () -> detail.findViewById(R.id.likeButton).isEnabled());
		assertEquals(0, likeCount(id));
	}

	/**
	 * Reads like_count from the letter's REST endpoint, so the assertion checks server state
	 * rather than the screen.
	 */
	private static int likeCount(String id) throws IOException {
		try (Response r = new OkHttpClient().newCall(new Request.Builder()
				.url(server().url() + "/api/v1/letters/" + id).build()).execute()) {
			return new JsonParser().parse(r.body().string()).getAsJsonObject().get("like_count").getAsInt();
		}
	}

	@Test
	public void websiteLinkOpensTheLetterByShortIdOnceSignedIn() throws IOException {
		String wes = server().addUser("Wes", "wes@example.com", null, "secret1");
		deliverOpenLetters("wes@example.com", "secret1", "From the website");
		String shortId;
		try (Response r = new OkHttpClient().newCall(new Request.Builder()
				.url(server().url() + "/api/v1/letters/" + fridgeLetter(wes)).build()).execute()) {
			String shortUri = new JsonParser().parse(r.body().string()).getAsJsonObject().get("short_uri").getAsString();
			// Keeps the last path segment of short_uri: for a short_uri ending in "/l/abc" this
			// yields "abc", which is then placed under the website host.
			shortId = shortUri.substring(shortUri.lastIndexOf('/') + 1);
		}
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/l/" + shortId));

		// Only create() runs, because the test needs just the finish and the started intent. With
		// no current user, the screen must finish and start LoginFacadeActivity_.
		LetterDetailActivity_ signedOut = Robolectric.buildActivity(LetterDetailActivity_.class, link).create().get();
		assertTrue(signedOut.isFinishing());
		assertTrue(starts(shadowOf(signedOut).getNextStartedActivity(), LoginFacadeActivity_.class));

		// Sets the current user to a User holding only the id, parsed with the app's Gson. A
		// second build from the same link must then load the letter instead of redirecting.
		UserManager.getInstance().setCurrentUser(VelvaraApplication.getGson().fromJson("{\"_id\":\"" + wes + "\"}", User.class));
		LetterDetailActivity_ detail = Robolectric.buildActivity(LetterDetailActivity_.class, link).setup().get();
		TextView content = detail.findViewById(R.id.letterContent);
		waitUntil("the letter", () -> "From the website".contentEquals(content.getText()));
	}

	/** Opens the letter as the letters center's tab of that type (2 received) does, once loaded. */
	private static LetterDetailActivity_ open(String id, int type) {
		// Unlike the one-argument open, this one waits for the letter field before returning, so
		// callers can use the menu at once. The tests pass type 0 for a letter from the fridge and
		// type 2 for a received one.
		LetterDetailActivity_ detail = Robolectric.buildActivity(LetterDetailActivity_.class,
				LetterDetailActivity_.intent(RuntimeEnvironment.getApplication()).id(id).type(type).get()).setup().get();
		waitUntil("the letter", () -> detail.letter != null);
		return detail;
	}

	private static void confirm() {
		// Presses the positive button of the latest AlertDialog Robolectric recorded, which is the
		// confirmation opened by the preceding menu click. If no dialog was shown,
		// getLatestAlertDialog gives null and this throws.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void opensALetterByItsRetrievalLink() throws IOException {
		String rae = server().addUser("Rae", "rae@example.com", null, "secret1");
		deliverOpenLetters("rae@example.com", "secret1", "Found by its link");
		// A second signed-in client reads the letter to obtain its retrieval_link and
		// app_retrieval_link_path fields.
		JsonObject letter = OtherDevice.signIn("rae@example.com", "secret1").read(fridgeLetter(rae));
		String link = letter.get("retrieval_link").getAsString();

		// The retrieval link is passed as an intent extra in place of an id.
		LetterDetailActivity_ byExtra = Robolectric.buildActivity(LetterDetailActivity_.class,
				LetterDetailActivity_.intent(RuntimeEnvironment.getApplication()).retrievalLink(link).get()).setup().get();
		TextView content = byExtra.findViewById(R.id.letterContent);
		waitUntil("the letter", () -> "Found by its link".contentEquals(content.getText()));

		// Links from outside the app: the app's own "retrieve/<code>" path, and a link on the server's host.
		signInOlder("rae@example.com", "secret1");
		// Each URI gets its own activity and text view. The URI string is the waitUntil label, so
		// a timeout names the form that failed.
		for (String uri : new String[] {"velvara://letters/" + letter.get("app_retrieval_link_path").getAsString(), link}) {
			LetterDetailActivity_ byLink = Robolectric.buildActivity(LetterDetailActivity_.class,
					new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
			TextView linked = byLink.findViewById(R.id.letterContent);
			waitUntil(uri, () -> "Found by its link".contentEquals(linked.getText()));
		}
	}

	@Test
	public void translatesTheLetterIntoTheDeviceLanguageAndBack() throws IOException {
		String tom = server().addUser("Tom", "tom@example.com", null, "secret1");
		deliverOpenLetters("tom@example.com", "secret1", "Good morning");
		String id = fridgeLetter(tom);
		// The server gets a French text for the letter, and the default locale switches to French
		// to match the device language the screen checks.
		server().addTranslation(id, "fr", "Bonjour");
		Locale.setDefault(Locale.FRENCH);
		try {
			LetterDetailActivity_ detail = open(id, 0);
			TextView content = detail.findViewById(R.id.letterContent);
			View bar = detail.findViewById(R.id.translateBar);
			// The bar must already be visible right after the letter loads, before any click.
			assertTrue(bar.isShown());

			bar.performClick();
			waitUntil("the translation", () -> "Bonjour".contentEquals(content.getText()));
			// The original text is asserted without waiting, so switching back must happen
			// synchronously on the second click.
			bar.performClick();
			assertEquals("Good morning", content.getText().toString());
		} finally {
			// Restores the US locale in finally so later tests in the same JVM do not run in
			// French, even if an assertion failed.
			Locale.setDefault(Locale.US);
		}
	}

	@Test
	public void theAuthorDeletesTheirLetter() throws IOException {
		String dee = server().addUser("Dee", "dee@example.com", null, "secret1");
		deliverOpenLetters("dee@example.com", "secret1", "Soon gone");
		String id = fridgeLetter(dee);
		signInOlder("dee@example.com", "secret1");
		LetterDetailActivity_ detail = open(id, 0);

		// Delete is reached through the othersButton menu and proceeds only after the confirmation
		// dialog's positive button is pressed.
		detail.findViewById(R.id.othersButton).performClick();
		detail.findViewById(R.id.delete).performClick();
		confirm();
		waitUntil("the deletion", detail::isFinishing);
		// The screen finishes with result code 2 and the letter's id as the "id" extra. The
		// server's 404 afterwards shows the letter is gone.
		assertEquals(2, shadowOf(detail).getResultCode());
		assertEquals(id, shadowOf(detail).getResultIntent().getStringExtra("id"));
		try (Response r = new OkHttpClient().newCall(new Request.Builder()
				.url(server().url() + "/api/v1/letters/" + id).build()).execute()) {
			assertEquals(404, r.code());
		}
	}

	@Test
	public void theAuthorDeletesALetterOpenedByItsRetrievalLink() throws IOException {
		String eli = server().addUser("Eli", "eli@example.com", null, "secret1");
		deliverOpenLetters("eli@example.com", "secret1", "Gone by link");
		String id = fridgeLetter(eli);
		// The link comes from a separate client and the screen is opened by link only. The result
		// extra must still carry the letter's id.
		String link = OtherDevice.signIn("eli@example.com", "secret1").read(id).get("retrieval_link").getAsString();
		signInOlder("eli@example.com", "secret1");
		LetterDetailActivity_ detail = Robolectric.buildActivity(LetterDetailActivity_.class,
				LetterDetailActivity_.intent(RuntimeEnvironment.getApplication()).retrievalLink(link).get()).setup().get();
		waitUntil("the letter", () -> detail.letter != null);

		detail.findViewById(R.id.othersButton).performClick();
		detail.findViewById(R.id.delete).performClick();
		confirm();
		waitUntil("the deletion", detail::isFinishing);
		assertEquals(id, shadowOf(detail).getResultIntent().getStringExtra("id"));
	}

	@Test
	public void theRecipientOfAPrivateLetterAsksTheAuthorToMakeItPublic() {
		server().addUser("Ann", "ann@example.com", null, "secret1");
		String bob = server().addUser("Bob", "bob@example.com", null, "secret1");
		OtherDevice ann = OtherDevice.signIn("ann@example.com", "secret1");
		String id = ann.writeLetter("Just for you", "uid", bob);
		signInOlder("bob@example.com", "secret1");
		// Opened as type 2, as a received letter. Because the letter was not approved public,
		// moveToFridge asks for confirmation and sends a request instead of moving it.
		LetterDetailActivity_ detail = open(id, 2);

		detail.findViewById(R.id.othersButton).performClick();
		detail.findViewById(R.id.moveToFridge).performClick();
		confirm();
		waitUntil("the request", () -> detail.getString(R.string.request_sent).equals(ShadowToast.getTextOfLatestToast()));
		// Unlike a real move, the screen stays open, and the author's notifications contain a
		// letter_requested_public entry.
		assertFalse(detail.isFinishing());
		assertTrue(ann.call("GET", "/api/v1/my/notifications", null).toString().contains("letter_requested_public"));
	}

	@Test
	public void aReceivedLetterMovesToTheFridgeAndToTheShoebox() {
		server().addUser("Cy", "cy@example.com", null, "secret1");
		String dan = server().addUser("Dan", "dan@example.com", null, "secret1");
		OtherDevice cy = OtherDevice.signIn("cy@example.com", "secret1");
		String id = cy.writeLetter("Share it", "uid", dan);
		// The author approves the letter as public first. moveToFridge below then finishes the
		// screen with no confirmation dialog.
		cy.call("POST", "/api/v1/letters/" + id + "/approve_public", null);
		signInOlder("dan@example.com", "secret1");
		// A separate client for Dan checks the server's lists independently of the screen.
		OtherDevice danReads = OtherDevice.signIn("dan@example.com", "secret1");

		LetterDetailActivity_ detail = open(id, 2);
		detail.findViewById(R.id.othersButton).performClick();
		detail.findViewById(R.id.moveToFridge).performClick();
		waitUntil("the move to the fridge", detail::isFinishing);
		assertEquals(2, shadowOf(detail).getResultCode());
		assertTrue(danReads.call("GET", "/api/v1/users/" + dan + "/fridge", null).toString().contains(id));

		// A new screen is opened for the second move because the first one has finished.
		LetterDetailActivity_ again = open(id, 2);
		again.findViewById(R.id.othersButton).performClick();
		again.findViewById(R.id.moveToShoebox).performClick();
		waitUntil("the move to the shoebox", again::isFinishing);
		assertEquals(again.getString(R.string.moved_to_shoebox), ShadowToast.getTextOfLatestToast());
		assertTrue(danReads.call("GET", "/api/v1/my/letters/private", null).toString().contains(id));
		// After the move to the shoebox, the letter appears among Dan's private letters and no
		// longer in his fridge.
		assertFalse(danReads.call("GET", "/api/v1/users/" + dan + "/fridge", null).toString().contains(id));
	}

	@Test
	public void theStampOpensItsDetail() throws IOException {
		String fay = server().addUser("Fay", "fay@example.com", null, "secret1");
		deliverOpenLetters("fay@example.com", "secret1", "Stamped");
		LetterDetailActivity_ detail = open(fridgeLetter(fay), 0);
		View stamp = detail.findViewById(R.id.stampImageView);
		// The stamp view only becomes shown once the letter has loaded, so the test waits before
		// clicking it.
		waitUntil("the stamp image", stamp::isShown);

		stamp.performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertTrue(starts(next, StampDetailActivity_.class));
		// The stamp travels to StampDetailActivity_ as a Parcelable "stamp" extra. "Wren" is the
		// name expected for the stamp on the delivered letter.
		assertEquals("Wren", ((Stamp) next.getParcelableExtra("stamp")).getName());
	}

	@Test
	public void theLikersOpenTheOnlyLikersFridgeOrTheirList() throws IOException {
		String gus = server().addUser("Gus", "gus@example.com", null, "secret1");
		String hal = server().addUser("Hal", "hal@example.com", null, "secret1");
		server().addUser("Ivy", "ivy@example.com", null, "secret1");
		deliverOpenLetters("gus@example.com", "secret1", "Liked");
		String id = fridgeLetter(gus);
		OtherDevice.signIn("hal@example.com", "secret1").call("POST", "/api/v1/letters/" + id + "/like", null);

		// With Hal as the only liker, tapping the likes opens Hal's fridge, with his id as the
		// userId extra.
		LetterDetailActivity_ one = open(id, 0);
		one.findViewById(R.id.likeLayout).performClick();
		Intent fridge = shadowOf(one).getNextStartedActivity();
		assertTrue(starts(fridge, FridgeActivity_.class));
		assertEquals(hal, fridge.getStringExtra("userId"));

		// After a second like from Ivy, a newly opened screen sends the same tap to the likers
		// list for the letter, with the letter id as "id".
		OtherDevice.signIn("ivy@example.com", "secret1").call("POST", "/api/v1/letters/" + id + "/like", null);
		LetterDetailActivity_ two = open(id, 0);
		two.findViewById(R.id.likeLayout).performClick();
		Intent likers = shadowOf(two).getNextStartedActivity();
		assertTrue(starts(likers, ImpressionsListActivity_.class));
		assertEquals(id, likers.getStringExtra("id"));
	}
}
