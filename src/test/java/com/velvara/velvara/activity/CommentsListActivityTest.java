/*
 * Tests the comment list screen on its own and as opened from the letter detail screen. Comments
 * are posted through separate clients on the fake server. The screen is opened with a letter id
 * and an add flag, and open waits until its loading layout is gone. Row actions are hidden until a
 * cell is swiped, so swipe finds the cell by its text, fakes a leftward drag and returns the
 * button that appears: delete on the user's own comment, report on another's.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CommentsListActivityTest extends AppCase {

	/** Opens the comments as the letter detail's comment buttons do (add: the comment button). */
	private static CommentsListActivity_ open(String letterId, boolean add) {
		return open(CommentsListActivity_.intent(RuntimeEnvironment.getApplication()).add(add).letterId(letterId).get());
	}

	private static CommentsListActivity_ open(Intent intent) {
		CommentsListActivity_ comments = Robolectric.buildActivity(CommentsListActivity_.class, intent).setup().get();
		// A gone loading layout marks the first load as finished; the tests read the list only
		// after this.
		waitUntil("the comments", () -> comments.findViewById(R.id.loadLayout).getVisibility() == View.GONE);
		return comments;
	}

	/** The list's cell showing the text, after a horizontal swipe over it; returns its button. */
	private static Button swipe(CommentsListActivity_ comments, String text) {
		ListView list = comments.findViewById(R.id.listView);
		waitUntil("the cell", () -> cell(list, text) != null);
		View cell = cell(list, text);
		// The drag starts 5 pixels from the cell's right edge at half its height and moves left 20
		// pixels past the minimum swiping distance; with a 100 pixel minimum it ends 120 pixels to
		// the left.
		float x = cell.getWidth() - 5, y = cell.getHeight() / 2f;
		float distance = comments.getResources().getDimension(R.dimen.min_swiping_distance) + 20;
		long now = SystemClock.uptimeMillis();
		// Down, move and up share one down time and are 50 ms apart, so the cell sees them as one
		// gesture.
		cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x - distance, y, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x - distance, y, 0));
		Button button = cell.findViewById(R.id.button);
		assertTrue(button.isShown());
		return button;
	}

	private static View cell(ListView list, String text) {
		// Only rows attached as children are searched; null means no row shows the text yet, which
		// the waitUntil in swipe retries.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView content = list.getChildAt(i).findViewById(R.id.content);
			if (content != null && text.contentEquals(content.getText())) return list.getChildAt(i);
		}
		return null;
	}

	private static String comment(OtherDevice who, String letterId, String content) {
		// Returns the new comment's id from the _id field of the reply, so a report can be matched
		// to it.
		return who.call("POST", "/api/v1/letters/" + letterId + "/comments?content=" + content, null)
				.getAsJsonObject().get("_id").getAsString();
	}

	@Test
	public void listsTheLettersComments() {
		server().addUser("Kit", "kit@example.com", null, "secret1");
		server().addUser("Lin", "lin@example.com", null, "secret1");
		OtherDevice kit = OtherDevice.signIn("kit@example.com", "secret1");
		String id = kit.writeLetter("Talk to me", "open_letter", null);
		comment(OtherDevice.signIn("lin@example.com", "secret1"), id, "First");
		comment(kit, id, "Second");

		CommentsListActivity_ comments = open(id, false);
		ListView list = comments.findViewById(R.id.listView);
		waitUntil("the cells", () -> shownText(list).contains("First") && shownText(list).contains("Second"));
		// The cell shows the commenter's name as well as the text.
		assertTrue(shownText(list).contains("Lin"));
		assertFalse(comments.findViewById(R.id.noComment).isShown());
	}

	@Test
	public void addsACommentAndGivesTheListBackToTheLetter() {
		server().addUser("Max", "max@example.com", null, "secret1");
		server().addUser("Ned", "ned@example.com", null, "secret1");
		String id = OtherDevice.signIn("max@example.com", "secret1").writeLetter("Comment here", "open_letter", null);
		signInOlder("ned@example.com", "secret1");
		LetterDetailActivity_ detail = Robolectric.buildActivity(LetterDetailActivity_.class,
				LetterDetailActivity_.intent(RuntimeEnvironment.getApplication()).id(id).get()).setup().get();
		waitUntil("the letter", () -> detail.letter != null);
		detail.findViewById(R.id.commentButton).performClick();
		// The intent is kept so the result can be handed back under the same request later.
		Intent started = shadowOf(detail).getNextStartedActivity();
		CommentsListActivity_ comments = open(started);
		assertTrue(comments.findViewById(R.id.noComment).isShown());
		EditText text = comments.findViewById(R.id.commentEditText);

		comments.findViewById(R.id.addButton).performClick();
		// An empty field is refused with an error on the field.
		assertNotNull(text.getError());

		text.setText("Lovely letter");
		comments.findViewById(R.id.addButton).performClick();
		ListView list = comments.findViewById(R.id.listView);
		waitUntil("the new comment", () -> shownText(list).contains("Lovely letter"));
		// After a successful post the field is cleared, and the count read by another client shows
		// one comment.
		assertEquals("", text.getText().toString());
		assertEquals(1, OtherDevice.signIn("max@example.com", "secret1").read(id).get("comments_count").getAsInt());

		comments.findViewById(R.id.backButton).performClick();
		// Back finishes with RESULT_OK; handed to the detail screen, it makes the new comment
		// appear in its preview.
		assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());
		shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
		assertEquals("Lovely letter", ((TextView) detail.findViewById(R.id.commentContent)).getText().toString());
	}

	@Test
	public void deletesTheUsersOwnComment() {
		server().addUser("Oda", "oda@example.com", null, "secret1");
		server().addUser("Pam", "pam@example.com", null, "secret1");
		String id = OtherDevice.signIn("oda@example.com", "secret1").writeLetter("Say it", "open_letter", null);
		comment(OtherDevice.signIn("pam@example.com", "secret1"), id, "Oops");
		signInOlder("pam@example.com", "secret1");
		CommentsListActivity_ comments = open(id, false);

		Button delete = swipe(comments, "Oops");
		assertEquals(comments.getString(R.string.delete), delete.getText().toString());
		delete.performClick();
		// With the only comment gone the empty-state view shows again, and the letter's count on
		// the server drops to 0.
		waitUntil("the deletion", () -> comments.findViewById(R.id.noComment).isShown());
		assertEquals(comments.getString(R.string.comment_deleted), ShadowToast.getTextOfLatestToast());
		assertEquals(0, OtherDevice.signIn("oda@example.com", "secret1").read(id).get("comments_count").getAsInt());
	}

	@Test
	public void reportsAnotherUsersComment() {
		server().addUser("Quin", "quin@example.com", null, "secret1");
		server().addUser("Ros", "ros@example.com", null, "secret1");
		server().addUser("Sid", "sid@example.com", null, "secret1");
		String id = OtherDevice.signIn("quin@example.com", "secret1").writeLetter("Read me", "open_letter", null);
		String rude = comment(OtherDevice.signIn("ros@example.com", "secret1"), id, "Rude");
		signInOlder("sid@example.com", "secret1");
		CommentsListActivity_ comments = open(id, false);

		Button report = swipe(comments, "Rude");
		assertEquals(comments.getString(R.string.report), report.getText().toString());
		report.performClick();
		waitUntil("the report", () -> comments.getString(R.string.reported_as_inappropriate).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server().reportsOn(id).size());
		// Exactly one report is stored for the letter, and it names the reported comment by its
		// id.
		assertTrue(server().reportsOn(id).get(0).contains("comment_id=" + rude));
	}
}
