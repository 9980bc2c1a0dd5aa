/*
 * Opens the stamp detail screen the way a reader reaches it: the first letter on a user's fridge
 * is opened and its stamp tapped. It then checks the stamp's title and statistics texts and the
 * share intent.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.velvara.velvara.AppCase;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StampDetailActivityTest extends AppCase {

	/** The stamp screen as the letter's screen opens it: a tap on the letter's stamp. */
	private static StampDetailActivity_ openFromLetterOf(String userId) throws Exception {
		String id;
		try (Response r = new OkHttpClient().newCall(new Request.Builder()
				.url(server().url() + "/api/v1/users/" + userId + "/fridge").build()).execute()) {
			// The fridge is read straight from the server with OkHttp, and the first entry's _id
			// is taken, so the user needs at least one letter there; deliverOpenLetters provides
			// it.
			id = new JsonParser().parse(r.body().string()).getAsJsonArray().get(0).getAsJsonObject().get("_id").getAsString();
		}
		LetterDetailActivity_ letter = Robolectric.buildActivity(LetterDetailActivity_.class,
				LetterDetailActivity_.intent(RuntimeEnvironment.getApplication()).id(id).get()).setup().get();
		// The letter loads asynchronously, so the stamp is tapped only once it is set.
		waitUntil("the letter", () -> letter.letter != null);
		letter.findViewById(R.id.stampImageView).performClick();
		Intent stamp = shadowOf(letter).getNextStartedActivity();
		assertTrue(starts(stamp, StampDetailActivity_.class));
		return Robolectric.buildActivity(StampDetailActivity_.class, stamp).setup().get();
	}

	/**
	 * The text last set on a TextSwitcher. Robolectric's ViewAnimator shadow keeps its own
	 * displayed child apart from the switcher's, so which child is shown says nothing here.
	 */
	private static String switched(TextSwitcher switcher) {
		// Joining both children's texts lets a contains check pass whichever child holds the new
		// text.
		return ((TextView) switcher.getChildAt(0)).getText() + "\n" + ((TextView) switcher.getChildAt(1)).getText();
	}

	@Test
	public void showsTheLettersStampWithItsStatistics() throws Exception {
		String uma = server().addUser("Uma", "uma@example.com", null, "secret1");
		deliverOpenLetters("uma@example.com", "secret1", "With a stamp");
		StampDetailActivity_ stamp = openFromLetterOf(uma);

		// The title is checked at once, while the statistics need a wait because the stamp's own
		// API answers later.
		assertTrue(switched(stamp.descriptionTitleView).contains("Wren"));
		// The meta page shows the stamp's book, then its counts once the stamp's own API answers.
		waitUntil("the statistics", () -> switched(stamp.metaInfoTextView).contains("Book: Garden")
				&& switched(stamp.metaInfoTextView).contains("Views: 1"));
	}

	@Test
	public void sharesTheStampImageWithItsText() throws Exception {
		String vic = server().addUser("Vic", "vic@example.com", null, "secret1");
		deliverOpenLetters("vic@example.com", "secret1", "Stamped");
		StampDetailActivity_ stamp = openFromLetterOf(vic);

		// The others button shows the share menu, and its share entry starts a chooser.
		stamp.findViewById(R.id.othersButton).performClick();
		assertEquals(View.VISIBLE, stamp.findViewById(R.id.shareMenu).getVisibility());
		stamp.findViewById(R.id.shareToOthers).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual share intent under EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("The Wren stamp "));
	}
}
