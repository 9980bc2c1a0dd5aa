package com.velvara.velvara.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.AutographInfoActivity_;
import com.velvara.velvara.activity.ImpressionsListActivity_;
import com.velvara.velvara.activity.ObjectActivity;
import com.velvara.velvara.activity.PreviewActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** A letter as ObjectActivity shows it from its link (the intent Route's letter action starts). */
public class LetterFragmentTest extends AppCase {

	private static ActivityController<ObjectActivity> open(String letterId) {
		Intent intent = ObjectActivity.intentForLetter(RuntimeEnvironment.getApplication())
				.putExtra(ObjectActivity.ID_EXTRA, letterId)
				.putExtra("is_deep_link_flag", true);
		return Robolectric.buildActivity(ObjectActivity.class, intent).setup();
	}

	private static LetterFragment shown(ObjectActivity activity) {
		LetterFragment fragment = (LetterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
		TextView content = fragment.getView().findViewById(R.id.letterContent);
		waitUntil("the letter", () -> content.getText().length() > 0);
		return fragment;
	}

	@Test
	public void readsASignedLetterOnItsOwnPaperAndReportsTheReadingTime() throws Exception {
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
		letter.add("letter_attachs_attributes", new JsonArray());
		letter.getAsJsonArray("letter_attachs_attributes").add(photo);
		String letterId = bob.send(letter, "uid");
		signIn("alice@example.com", "secret1");

		ActivityController<ObjectActivity> controller = open(letterId);
		LetterFragment fragment = shown(controller.get());
		View view = fragment.getView();
		assertEquals("Dear Alice, the sea is calm.", ((TextView) view.findViewById(R.id.letterContent)).getText().toString());
		LinearLayout photos = view.findViewById(R.id.attachmentLayout);
		waitUntil("the photo", () -> photos.getChildCount() == 1);
		TextView tags = view.findViewById(R.id.tags);
		assertEquals("travel, love", tags.getText().toString());

		ClickableSpan[] links = ((Spanned) tags.getText()).getSpans(0, tags.length(), ClickableSpan.class);
		links[1].onClick(tags);
		Intent tag = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tag.getAction());
		assertTrue(tag.getDataString(), tag.getDataString().endsWith("tags/love"));

		view.findViewById(R.id.signatureView).performClick();
		Intent autograph = nextStarted();
		assertTrue(starts(autograph, AutographInfoActivity_.class));
		Robolectric.buildActivity(AutographInfoActivity_.class, autograph).setup();
		view.findViewById(R.id.letterContent).performClick();
		Intent preview = nextStarted();
		assertTrue(starts(preview, PreviewActivity_.class));
		Robolectric.buildActivity(PreviewActivity_.class, preview).setup();

		view.findViewById(R.id.playLetter).performClick();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertEquals("Dear Alice, the sea is calm.", tts.getLastSpokenText());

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
		String retrieveId = dan.read(letterId).get("app_retrieval_link_path").getAsString().replace("retrieve/", "");
		signIn("eve@example.com", "secret1");

		Intent intent = ObjectActivity.intentForLetterRetrieval(RuntimeEnvironment.getApplication())
				.putExtra(ObjectActivity.ID_EXTRA, retrieveId)
				.putExtra("is_deep_link_flag", true);
		LetterFragment fragment = shown(Robolectric.buildActivity(ObjectActivity.class, intent).setup().get());
		assertEquals("Hello stranger", ((TextView) fragment.getView().findViewById(R.id.letterContent)).getText().toString());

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
		OtherDevice.signIn("hal@example.com", "secret1").call("POST", "/api/v1/letters/" + letterId + "/like", null);
		signIn("gus@example.com", "secret1");

		View view = shown(open(letterId).get()).getView();
		view.findViewById(R.id.likeLayout).performClick();
		assertTrue(nextStarted().getDataString().endsWith("users/" + halId));
		TextView likes = view.findViewById(R.id.likeCount);
		TextView pins = view.findViewById(R.id.pinnedCount);
		assertEquals("1", likes.getText().toString());
		view.findViewById(R.id.likeButton).performClick();
		waitUntil("the like", () -> "2".equals(likes.getText().toString()));
		view.findViewById(R.id.pinButton).performClick();
		waitUntil("the pin", () -> "1".equals(pins.getText().toString()));
		assertEquals(2, fay.read(letterId).get("like_count").getAsInt());
		assertEquals(1, fay.read(letterId).get("pin_count").getAsInt());
		view.findViewById(R.id.pinButton).performClick();
		waitUntil("the unpin", () -> "0".equals(pins.getText().toString()));

		view = shown(open(letterId).get()).getView();
		view.findViewById(R.id.likeLayout).performClick();
		Intent likers = nextStarted();
		assertTrue(starts(likers, ImpressionsListActivity_.class));
		ListView list = Robolectric.buildActivity(ImpressionsListActivity_.class, likers).setup().get().findViewById(R.id.listView);
		waitUntil("the likers", () -> list.getAdapter().getCount() == 2);
		list.performItemClick(null, 0, 0);
		assertTrue(nextStarted().getDataString().endsWith("users/" + halId));

		TextView reloaded = view.findViewById(R.id.likeCount);
		view.findViewById(R.id.likeButton).performClick();
		waitUntil("the unlike", () -> "1".equals(reloaded.getText().toString()));
		assertEquals(1, fay.read(letterId).get("like_count").getAsInt());
	}
}
