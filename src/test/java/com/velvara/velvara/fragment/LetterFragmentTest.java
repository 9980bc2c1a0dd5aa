/*
 * End-to-end tests of the letter screen against the test server. Letters are written and sent from
 * separate signed-in devices, then opened in `ObjectActivity` as a deep link. Each test drives the
 * screen through views, clickable spans and menu items. It reads results back from the server,
 * from started intents, toasts and dialogs. `open` returns the controller so a test can later
 * pause and stop the screen. `shown` waits until the letter text has loaded, so tests call it
 * before touching any view.
 */
package com.velvara.velvara.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.AutographInfoActivity_;
import com.velvara.velvara.activity.ImpressionsListActivity_;
import com.velvara.velvara.activity.ObjectActivity;
import com.velvara.velvara.activity.PreviewActivity_;
import com.velvara.velvara.activity.WritingDeskActivity_;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.ShortUser;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** A letter as ObjectActivity shows it from its link (the intent Route's letter action starts). */
public class LetterFragmentTest extends AppCase {

	/**
	 * Builds the letter intent with the id and the deep-link flag; `setup` carries the activity
	 * through create, start and resume.
	 */
	private static ActivityController<ObjectActivity> open(String letterId) {
		Intent intent = ObjectActivity.intentForLetter(RuntimeEnvironment.getApplication())
				.putExtra(ObjectActivity.ID_EXTRA, letterId)
				.putExtra("is_deep_link_flag", true);
		return Robolectric.buildActivity(ObjectActivity.class, intent).setup();
	}

	/**
	 * The content view is captured before waiting. The wait ends only when the letter's text has
	 * arrived from the server and is non-empty.
	 */
	private static LetterFragment shown(ObjectActivity activity) {
		LetterFragment fragment = (LetterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		TextView content = fragment.getView().findViewById(R.id.letterContent);
		waitUntil("the letter", () -> content.getText().length() > 0);
		return fragment;
	}

	/**
	 * Every user in these tests is created with the password "secret1". Waiting for the session
	 * keeps screens from opening before the sign-in takes effect.
	 */
	private static void signInAs(String email) {
		signIn(email, "secret1");
		waitForSessionOf(email);
	}

	/**
	 * Presses the positive button of the most recent `AlertDialog`, for menu actions that ask
	 * before acting.
	 */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void readsASignedLetterOnItsOwnPaperAndReportsTheReadingTime() throws Exception {
		// The sender is verified and the letter goes to the reader by uid. It carries a signature,
		// a custom paper and one photo; each upload returns JSON whose `cached_id` or `_id` the
		// letter then refers to.
		String aliceId = server().addUser("Alice", "alice@example.com", null, "secret1");
		String bobId = server().addUser("Bob", "bob@example.com", null, "secret1");
		server().setVerified(bobId, true);
		OtherDevice bob = OtherDevice.signIn("bob@example.com", "secret1");
		JsonObject letter = bob.letter("Dear Alice, the sea is calm.", "travel", "love");
		letter.addProperty("send_to_type", "uid");
		letter.addProperty("send_to", aliceId);
		JsonObject signature = new JsonObject();
		signature.addProperty("cached_id", bob.upload("/api/v1/signatures", true).get("cached_id").getAsString());
		letter.add("letter_signature_attributes", signature);
		letter.getAsJsonObject("custom_theme").addProperty("paper_id", bob.upload("/api/v1/papers", false).get("_id").getAsString());
		JsonObject photo = new JsonObject();
		photo.addProperty("cached_id", bob.upload("/api/v1/attachments", false).get("cached_id").getAsString());
		// The attachment list is replaced with a fresh array before the photo is added. The letter
		// therefore carries exactly one attachment, matching the one photo the screen must show.
		letter.add("letter_attachs_attributes", new JsonArray());
		letter.getAsJsonArray("letter_attachs_attributes").add(photo);
		String letterId = bob.send(letter, "uid");
		signInAs("alice@example.com");

		ActivityController<ObjectActivity> controller = open(letterId);
		LetterFragment fragment = shown(controller.get());
		View view = fragment.getView();
		assertEquals("Dear Alice, the sea is calm.", ((TextView) view.findViewById(R.id.letterContent)).getText().toString());
		LinearLayout photos = view.findViewById(R.id.attachmentLayout);
		waitUntil("the photo", () -> photos.getChildCount() == 1);
		TextView tags = view.findViewById(R.id.tags);
		// The tags are joined with ", " in the order the letter listed them, and each tag is a
		// separate `ClickableSpan`.
		assertEquals("travel, love", tags.getText().toString());

		ClickableSpan[] links = ((Spanned) tags.getText()).getSpans(0, tags.length(), ClickableSpan.class);
		// Span index 1 is the second tag, "love", so the `VIEW` intent it starts must end in
		// `tags/love`.
		links[1].onClick(tags);
		Intent tag = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tag.getAction());
		assertTrue(tag.getDataString(), tag.getDataString().endsWith("tags/love"));

		view.findViewById(R.id.signatureView).performClick();
		Intent autograph = nextStarted();
		assertTrue(starts(autograph, AutographInfoActivity_.class));
		// Building each started screen with `setup` checks that it can start with the extras the
		// letter screen put on its intent.
		Robolectric.buildActivity(AutographInfoActivity_.class, autograph).setup();
		view.findViewById(R.id.letterContent).performClick();
		Intent preview = nextStarted();
		assertTrue(starts(preview, PreviewActivity_.class));
		Robolectric.buildActivity(PreviewActivity_.class, preview).setup();

		view.findViewById(R.id.playLetter).performClick();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertEquals("Dear Alice, the sea is calm.", tts.getLastSpokenText());

		// The pause of just over a second lets the reading time, reported when the screen pauses
		// and stops, reach at least 1 on the server. The sender's device polls for that value.
		Thread.sleep(1100);
		controller.pause().stop();
		waitUntil("the reading time", () -> bob.read(letterId).get("reading_time").getAsInt() >= 1);
	}

	@Test
	public void aRetrievalLinkOpensTheLetterAndAnUnknownLetterClosesTheScreen() {
		server().addUser("Dan", "dan@example.com", null, "secret1");
		server().addUser("Eve", "eve@example.com", null, "secret1");
		OtherDevice dan = OtherDevice.signIn("dan@example.com", "secret1");
		JsonObject letter = dan.letter("Hello stranger");
		letter.addProperty("send_to_type", "email");
		letter.addProperty("send_to", "friend@example.org");
		String letterId = dan.send(letter, "email");
		// The retrieval id is the link path with "retrieve/" removed; a path `retrieve/abc` would
		// give `abc`.
		String retrieveId = dan.read(letterId).get("app_retrieval_link_path").getAsString().replace("retrieve/", "");
		signInAs("eve@example.com");

		Intent intent = ObjectActivity.intentForLetterRetrieval(RuntimeEnvironment.getApplication())
				.putExtra(ObjectActivity.ID_EXTRA, retrieveId)
				.putExtra("is_deep_link_flag", true);
		LetterFragment fragment = shown(Robolectric.buildActivity(ObjectActivity.class, intent).setup().get());
		assertEquals("Hello stranger", ((TextView) fragment.getView().findViewById(R.id.letterContent)).getText().toString());

		// An id the server does not know makes the screen finish itself instead of showing a
		// letter.
		ObjectActivity missing = open("no-such-letter").get();
		waitUntil("the screen to close", missing::isFinishing);
	}

	@Test
	public void likesAndPinsToggleOnTheServerAndTheLikersOpen() {
		server().addUser("Fay", "fay@example.com", null, "secret1");
		server().addUser("Gus", "gus@example.com", null, "secret1");
		String halId = server().addUser("Hal", "hal@example.com", null, "secret1");
		OtherDevice fay = OtherDevice.signIn("fay@example.com", "secret1");
		String letterId = fay.writeLetter("An open letter", "open_letter", null);
		// A third user likes the letter first, so the count starts at 1. With a single liker,
		// tapping the likes area opens that user's profile directly.
		OtherDevice.signIn("hal@example.com", "secret1").call("POST", "/api/v1/letters/" + letterId + "/like", null);
		signInAs("gus@example.com");

		View view = shown(open(letterId).get()).getView();
		view.findViewById(R.id.likeLayout).performClick();
		assertTrue(nextStarted().getDataString().endsWith("users/" + halId));
		TextView likes = view.findViewById(R.id.likeCount);
		TextView pins = view.findViewById(R.id.pinnedCount);
		assertEquals("1", likes.getText().toString());
		// Each tap waits for the on-screen counter to change. The author's device then confirms
		// the same counts on the server.
		view.findViewById(R.id.likeButton).performClick();
		waitUntil("the like", () -> "2".equals(likes.getText().toString()));
		view.findViewById(R.id.pinButton).performClick();
		waitUntil("the pin", () -> "1".equals(pins.getText().toString()));
		assertEquals(2, fay.read(letterId).get("like_count").getAsInt());
		assertEquals(1, fay.read(letterId).get("pin_count").getAsInt());
		view.findViewById(R.id.pinButton).performClick();
		waitUntil("the unpin", () -> "0".equals(pins.getText().toString()));

		// The letter is reopened so the screen picks up two likers. Now the likes area opens
		// `ImpressionsListActivity_` instead of a profile.
		view = shown(open(letterId).get()).getView();
		view.findViewById(R.id.likeLayout).performClick();
		Intent likers = nextStarted();
		assertTrue(starts(likers, ImpressionsListActivity_.class));
		ListView list = Robolectric.buildActivity(ImpressionsListActivity_.class, likers).setup().get().findViewById(R.id.listView);
		waitUntil("the likers", () -> list.getAdapter().getCount() == 2);
		// Position 0 of the likers list is the earlier liker, whose profile link is expected.
		list.performItemClick(null, 0, 0);
		assertTrue(nextStarted().getDataString().endsWith("users/" + halId));

		// The reopened screen knows this user already likes the letter, so the like button now
		// unlikes. The count drops back to 1 on screen and on the server.
		TextView reloaded = view.findViewById(R.id.likeCount);
		view.findViewById(R.id.likeButton).performClick();
		waitUntil("the unlike", () -> "1".equals(reloaded.getText().toString()));
		assertEquals(1, fay.read(letterId).get("like_count").getAsInt());
	}

	@Test
	public void aLikeAndAPinTheServerRefusesLeaveTheButtonsWorking() {
		server().addUser("Ivo", "ivo@example.com", null, "secret1");
		server().addUser("Jem", "jem@example.com", null, "secret1");
		OtherDevice ivo = OtherDevice.signIn("ivo@example.com", "secret1");
		String letterId = ivo.writeLetter("An open letter", "open_letter", null);
		signInAs("jem@example.com");
		View view = shown(open(letterId).get()).getView();
		// The author deletes the letter after it is shown, so the like and pin requests fail. The
		// test checks that both buttons come back enabled and the like count stays "0".
		ivo.call("DELETE", "/api/v1/letters/" + letterId, null);

		View like = view.findViewById(R.id.likeButton);
		View pin = view.findViewById(R.id.pinButton);
		like.performClick();
		pin.performClick();
		waitUntil("the buttons back", () -> like.isEnabled() && pin.isEnabled());
		assertEquals("0", ((TextView) view.findViewById(R.id.likeCount)).getText().toString());
	}

	@Test
	public void theMenuActsOnAReceivedLetter() {
		String ivyId = server().addUser("Ivy", "ivy@example.com", null, "secret1");
		String jonId = server().addUser("Jon", "jon@example.com", null, "secret1");
		OtherDevice jon = OtherDevice.signIn("jon@example.com", "secret1");
		String letterId = jon.writeLetter("Only for you", "uid", ivyId);
		signInAs("ivy@example.com");
		OtherDevice ivy = OtherDevice.signIn("ivy@example.com", "secret1");

		ActivityController<ObjectActivity> controller = open(letterId);
		ObjectActivity activity = controller.get();
		shown(activity);
		Menu menu = shadowOf(activity).getOptionsMenu();
		// For a letter received by uid from another user, these items are visible and the next
		// list is hidden.
		for (int id : new int[]{R.id.menu_reply, R.id.menu_share_to_fridge, R.id.menu_item_move_to_private, R.id.menu_delete, R.id.menu_block_user}) {
			assertTrue(menu.findItem(id).isVisible());
		}
		for (int id : new int[]{R.id.menu_item_share, R.id.menu_edit_letter, R.id.menu_unblock_user, R.id.menu_translate}) {
			assertFalse(menu.findItem(id).isVisible());
		}

		// Not public yet: the author is asked first.
		shadowOf(activity).clickMenuItem(R.id.menu_share_to_fridge);
		confirm();
		// The share request shows up as a `letter_requested_public` notification for the author.
		waitUntil("the request", () -> jon.call("GET", "/api/v1/my/notifications", null).toString().contains("letter_requested_public"));

		shadowOf(activity).clickMenuItem(R.id.menu_item_move_to_private);
		waitUntil("the private letter", () -> ivy.call("GET", "/api/v1/my/letters/private", null).getAsJsonArray().size() == 1);

		shadowOf(activity).clickMenuItem(R.id.menu_reply);
		Intent reply = nextStarted();
		assertTrue(starts(reply, WritingDeskActivity_.class));
		// The reply intent carries the letter's author as a Parceler-wrapped `ShortUser`.
		ShortUser to = Parcels.unwrap(reply.getParcelableExtra(WritingDeskActivity_.SAVED_USER_EXTRA));
		assertEquals(jonId, to.get_id());

		shadowOf(activity).clickMenuItem(R.id.menu_block_user);
		// Blocking swaps which of block or unblock is visible, and the author's `is_blocked` flag
		// on the server follows each change.
		waitUntil("the unblock option", () -> shadowOf(activity).getOptionsMenu().findItem(R.id.menu_unblock_user).isVisible());
		assertTrue(ivy.read(letterId).getAsJsonObject("author").get("is_blocked").getAsBoolean());
		shadowOf(activity).clickMenuItem(R.id.menu_unblock_user);
		waitUntil("the block option", () -> shadowOf(activity).getOptionsMenu().findItem(R.id.menu_block_user).isVisible());
		assertFalse(ivy.read(letterId).getAsJsonObject("author").get("is_blocked").getAsBoolean());

		// Public now: it goes straight to the fridge.
		jon.call("POST", "/api/v1/letters/" + letterId + "/approve_public", null);
		// A fresh screen is opened to load the now-approved public state. The first screen stays
		// in use and deletes the letter afterwards.
		ObjectActivity again = open(letterId).get();
		shown(again);
		shadowOf(again).clickMenuItem(R.id.menu_share_to_fridge);
		waitUntil("the fridge", () -> ivy.call("GET", "/api/v1/users/" + ivyId + "/fridge", null).getAsJsonArray().size() == 1);

		shadowOf(activity).clickMenuItem(R.id.menu_delete);
		// Delete asks first. Once confirmed, the screen finishes and the reader's received list is
		// empty.
		confirm();
		waitUntil("the screen to close", activity::isFinishing);
		assertEquals(0, ivy.call("GET", "/api/v1/my/letters/received", null).getAsJsonArray().size());
	}

	@Test
	public void theAuthorSharesAnOpenLetterAndEditsItOnlyWhenPremium() {
		String kimId = server().addUser("Kim", "kim@example.com", null, "secret1");
		String letterId = OtherDevice.signIn("kim@example.com", "secret1").writeLetter("Open to all", "open_letter", null);
		signInAs("kim@example.com");

		ObjectActivity activity = open(letterId).get();
		shown(activity);
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertFalse(menu.findItem(R.id.menu_reply).isVisible());
		shadowOf(activity).clickMenuItem(R.id.menu_item_share);
		Intent chooser = nextStarted();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("letters/short/"));

		shadowOf(activity).clickMenuItem(R.id.menu_edit_letter);
		// Without premium, edit shows the upgrade dialog and starts nothing. After the purchase is
		// recorded and the user reloaded, edit starts `WritingDeskActivity_` in edit mode.
		MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.upgrade_premium), alert.getTitleView().getText().toString());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		server().recordPurchase(kimId, "UserPremium", "com.velvara.velvara.premium.monthly.99");
		UserSession.reloadUser();
		waitUntil("the premium purchase", UserSession::isPremium);
		ObjectActivity again = open(letterId).get();
		shown(again);
		shadowOf(again).clickMenuItem(R.id.menu_edit_letter);
		Intent edit = nextStarted();
		assertTrue(starts(edit, WritingDeskActivity_.class));
		assertTrue(edit.getBooleanExtra(WritingDeskActivity_.IS_TO_EDIT_EXTRA, false));
	}

	@Test
	public void aTranslationTheServerCannotMakeShowsItsMessage() {
		String lenId = server().addUser("Len", "len@example.com", null, "secret1");
		server().addUser("Max", "max@example.com", null, "secret1");
		String letterId = OtherDevice.signIn("max@example.com", "secret1").writeLetter("Good morning", "uid", lenId);
		signInAs("len@example.com");
		Locale device = Locale.getDefault();
		// The default locale is switched to French and restored in `finally`, so later tests get
		// the device locale back even if the wait fails. The expected toast names "fr" as the
		// target language.
		Locale.setDefault(Locale.FRENCH);
		try {
			ObjectActivity activity = open(letterId).get();
			shown(activity);
			shadowOf(activity).clickMenuItem(R.id.menu_translate);
			waitUntil("the message", () -> "No translation from English to fr is available".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Locale.setDefault(device);
		}
	}
}
