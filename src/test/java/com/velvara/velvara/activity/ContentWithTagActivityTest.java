/*
 * Tests the screen that shows one letter with its tags. open signs the user in, reads the letter
 * through the app's rest client and starts the screen with it, so each test sees the letter as the
 * server returns it. Tags are added through the edit field and removed through a cell's button.
 * Each change is checked on screen at once, then on the server by polling the author's read of the
 * letter. The last test checks who may edit: the recipient of a letter sent to a user id may add
 * tags, while a stranger to an open letter sees neither the add bar nor remove buttons.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ContentWithTagActivityTest extends AppCase {

	/** Signs the user in as the older screens do and opens the letter as it reads it from the server. */
	private static ContentWithTagActivity_ open(String email, String letterId) {
		signInOlder(email, "secret1");
		Letter letter = await(cb -> VelvaraApplication.getInstance().getRestClient().getLetter(letterId, cb));
		return Robolectric.buildActivity(ContentWithTagActivity_.class,
				ContentWithTagActivity_.intent(RuntimeEnvironment.getApplication()).letter(letter).get()).setup().get();
	}

	private static List<String> tagsOnServer(OtherDevice user, String letterId) {
		List<String> tags = new ArrayList<>();
		// Reads the tags array of the letter as the given client sees it on the server.
		for (JsonElement t : user.read(letterId).getAsJsonArray("tags")) tags.add(t.getAsString());
		return tags;
	}

	/**
	 * Finds a tag's cell by its text; null when no cell shows that tag.
	 */
	private static View tagCell(ContentWithTagActivity_ screen, String tag) {
		ViewGroup container = screen.findViewById(R.id.tagContainer);
		for (int i = 0; i < container.getChildCount(); i++) {
			View cell = container.getChildAt(i);
			if (tag.contentEquals(((TextView) cell.findViewById(R.id.textView)).getText())) return cell;
		}
		return null;
	}

	private static void addTag(ContentWithTagActivity_ screen, String tag) {
		((EditText) screen.findViewById(R.id.tagEditText)).setText(tag);
		screen.findViewById(R.id.addButton).performClick();
	}

	@Test
	public void showsTheLetterWithItsTagsAndTheAuthorAddsOne() {
		server().addUser("Ivy", "ivy@example.com", null, "secret1");
		OtherDevice ivy = OtherDevice.signIn("ivy@example.com", "secret1");
		// Arguments after the recipient are the letter's tags.
		String id = ivy.writeLetter("By the sea", "open_letter", null, "sea");
		ContentWithTagActivity_ screen = open("ivy@example.com", id);
		assertEquals("By the sea", ((TextView) screen.findViewById(R.id.letterContent)).getText().toString());
		assertTrue(tagCell(screen, "sea") != null);

		addTag(screen, "shells");

		// The cell shows before the server is checked; the wait then confirms the tag was stored.
		assertTrue(tagCell(screen, "shells") != null);
		waitUntil("the tag on the server", () -> tagsOnServer(ivy, id).contains("shells"));
	}

	@Test
	public void removingATagUntagsTheLetter() {
		server().addUser("Jay", "jay@example.com", null, "secret1");
		OtherDevice jay = OtherDevice.signIn("jay@example.com", "secret1");
		String id = jay.writeLetter("Up the hill", "open_letter", null, "hill", "walk");
		ContentWithTagActivity_ screen = open("jay@example.com", id);

		tagCell(screen, "hill").findViewById(R.id.imageButton).performClick();

		assertEquals(null, tagCell(screen, "hill"));
		waitUntil("the tag gone from the server", () -> !tagsOnServer(jay, id).contains("hill"));
		// Only the removed tag is dropped; the other stays on the server.
		assertTrue(tagsOnServer(jay, id).contains("walk"));
	}

	@Test
	public void tappingATagSearchesLettersWithItAndTappingTheLetterReturnsIt() {
		server().addUser("Kit", "kit@example.com", null, "secret1");
		String id = OtherDevice.signIn("kit@example.com", "secret1").writeLetter("Autumn leaves", "open_letter", null, "autumn");
		ContentWithTagActivity_ screen = open("kit@example.com", id);

		tagCell(screen, "autumn").performClick();
		Intent search = shadowOf(screen).getNextStartedActivity();
		assertTrue(starts(search, UniversalSearchActivity_.class));
		// The search screen gets the tapped tag as its searchContent extra.
		assertEquals("autumn", search.getStringExtra("searchContent"));

		screen.findViewById(R.id.letterLayout).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Tapping the letter finishes with RESULT_OK and the letter under the "letter" extra.
		assertEquals(id, ((Letter) shadowOf(screen).getResultIntent().getParcelableExtra("letter")).getId());
	}

	@Test
	public void theRecipientOfARegularLetterMayTagItAStrangerMayNot() {
		server().addUser("Lea", "lea@example.com", null, "secret1");
		String max = server().addUser("Max", "max@example.com", null, "secret1");
		server().addUser("Ned", "ned@example.com", null, "secret1");
		OtherDevice lea = OtherDevice.signIn("lea@example.com", "secret1");
		// Sent to Max by user id rather than as an open letter, so Max is its recipient.
		String id = lea.writeLetter("Dear Max", "uid", max, "friends");

		ContentWithTagActivity_ recipient = open("max@example.com", id);
		addTag(recipient, "kept");
		waitUntil("the recipient's tag on the server", () -> tagsOnServer(lea, id).contains("kept"));
		// settle lets pending work run after the server has the tag, so the check below sees the
		// screen after it handled the reply.
		settle();
		assertTrue(tagCell(recipient, "kept") != null);

		String open = lea.writeLetter("To all", "open_letter", null, "all");
		ContentWithTagActivity_ stranger = open("ned@example.com", open);
		// Ned is neither author nor recipient of the open letter.
		assertFalse(stranger.findViewById(R.id.addTagBar).isShown());
		assertFalse(tagCell(stranger, "all").findViewById(R.id.imageButton).isShown());
	}
}
