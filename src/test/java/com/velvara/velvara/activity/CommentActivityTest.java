/*
 * Follows a letter's comments from the deep-linked letter screen into the comment screen and back.
 * Two users post three comments through separate clients before Pat signs in. The letter's
 * fragment must preview the first two. The comment screen adds, reports and deletes, and a
 * RESULT_OK handed back to the letter must make it show the new count.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CommentActivityTest extends AppCase {

	private static void comment(OtherDevice who, String letterId, String content) {
		// Posts as the given client; the server's reply is not used here.
		who.call("POST", "/api/v1/letters/" + letterId + "/comments?content=" + content, null);
	}

	@Test
	public void theLetterPreviewsTwoCommentsAndItsButtonOpensTheCommentsToAddReportAndDelete() {
		server().addUser("Nia", "nia@example.com", null, "secret1");
		server().addUser("Oz", "oz@example.com", null, "secret1");
		server().addUser("Pat", "pat@example.com", null, "secret1");
		OtherDevice nia = OtherDevice.signIn("nia@example.com", "secret1");
		OtherDevice oz = OtherDevice.signIn("oz@example.com", "secret1");
		String letterId = nia.writeLetter("Tell me what you think", "open_letter", null);
		comment(oz, letterId, "First");
		comment(nia, letterId, "Second");
		comment(oz, letterId, "Third");
		signIn("pat@example.com", "secret1");

		Intent link = ObjectActivity.intentForLetter(RuntimeEnvironment.getApplication())
				.putExtra(ObjectActivity.ID_EXTRA, letterId).putExtra("is_deep_link_flag", true);
		ObjectActivity letter = Robolectric.buildActivity(ObjectActivity.class, link).setup().get();
		View view = letter.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
		TextView count = view.findViewById(R.id.commentCount);
		// A count of 3 shows that the letter has loaded; the preview then holds the two oldest
		// comments in posting order.
		waitUntil("the letter", () -> "3".equals(count.getText().toString()));
		assertEquals("First", ((TextView) view.findViewById(R.id.commentContent)).getText().toString());
		assertEquals("less than a minute ago", ((TextView) view.findViewById(R.id.commentTime)).getText().toString());
		assertEquals("Second", ((TextView) view.findViewById(R.id.secCommentContent)).getText().toString());
		assertEquals(View.VISIBLE, view.findViewById(R.id.otherCommentsButton).getVisibility());

		view.findViewById(R.id.commentButton).performClick();
		Intent open = nextStarted();
		assertTrue(starts(open, CommentActivity_.class));
		assertEquals(letterId, open.getStringExtra(CommentActivity_.LETTER_ID_EXTRA));

		CommentActivity_ comments = Robolectric.buildActivity(CommentActivity_.class, open).setup().get();
		ListView list = comments.findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());
		((EditText) comments.findViewById(R.id.commentEditText)).setText("Fourth, mine");
		comments.findViewById(R.id.addButton).performClick();
		waitUntil("the new comment", () -> list.getAdapter().getCount() == 4);
		assertEquals(4, nia.read(letterId).get("comments_count").getAsInt());

		list.measure(0, 0);
		// Laid out by hand so the rows exist as children; 4000 pixels of height hold all four.
		list.layout(0, 0, 800, 4000);
		// Row 0 is Oz's comment, so Pat is offered a report; row 3 is Pat's own, so it offers
		// delete.
		Button first = list.getChildAt(0).findViewById(R.id.actionButton);
		assertEquals(comments.getString(R.string.report), first.getText().toString());
		first.performClick();
		waitUntil("the report", () -> comments.getString(R.string.reported_as_inappropriate).equals(ShadowToast.getTextOfLatestToast()));
		Button mine = list.getChildAt(3).findViewById(R.id.actionButton);
		assertEquals(comments.getString(R.string.delete), mine.getText().toString());
		mine.performClick();
		waitUntil("the deletion", () -> list.getAdapter().getCount() == 3);
		assertEquals(3, nia.read(letterId).get("comments_count").getAsInt());

		// Posted while the comment screen is open: after the deletion the server holds 3, so a
		// count of 4 proves the letter reloaded on the result.
		comment(oz, letterId, "Fifth");
		shadowOf(letter).receiveResult(open, Activity.RESULT_OK, null);
		waitUntil("the reloaded letter", () -> "4".equals(count.getText().toString()));
	}
}
