/*
 * Robolectric tests of the notification log. open() builds the screen and waits until the list has
 * no footer view and the wrapped adapter holds the expected count. laidOut() measures and lays out
 * the list at 1080 by 1920 so its rows exist as child views. Notifications are made on the test
 * server by one user liking another's letter or asking to make it public, and allRead() checks
 * read state on the server through a device session. The list's adapter is a
 * HeaderViewListAdapter, and the tests treat view position 1 as the first notification, item 0 of
 * the wrapped adapter.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara.model.Notification;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationLogActivityTest extends AppCase {

	/** Opens the log as the fridge does and waits for the first page. */
	private static NotificationLogActivity_ open(int count) {
		NotificationLogActivity_ log = Robolectric.buildActivity(NotificationLogActivity_.class,
				NotificationLogActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
		ListView list = log.findViewById(R.id.listView);
		// Both must hold before returning: no footer view on the list, and the expected number of
		// notifications in the wrapped adapter.
		waitUntil("the notifications", () -> list.getFooterViewsCount() == 0 && notifications(log).getCount() == count);
		return log;
	}

	private static ListAdapter notifications(NotificationLogActivity_ log) {
		// getWrappedAdapter strips the header and footer rows, so getCount and getItem see
		// notifications only.
		return ((HeaderViewListAdapter) ((ListView) log.findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();
	}

	/** The list laid out, so that its rows are views. */
	private static ListView laidOut(NotificationLogActivity_ log) {
		ListView list = log.findViewById(R.id.listView);
		// Measuring and laying out makes the adapter's rows into child views; the raw 1080 and
		// 1920 used as measure specs mean UNSPECIFIED mode with those sizes.
		list.measure(1080, 1920);
		list.layout(0, 0, 1080, 1920);
		return list;
	}

	/**
	 * True only if every notification the server returns for this user has is_read set; an empty
	 * list counts as all read.
	 */
	private static boolean allRead(OtherDevice user) {
		for (JsonElement n : user.call("GET", "/api/v1/my/notifications", null).getAsJsonArray()) {
			if (!n.getAsJsonObject().get("is_read").getAsBoolean()) return false;
		}
		return true;
	}

	@Test
	public void listsTheUsersNotifications() {
		server().addUser("Nora", "nora@example.com", null, "secret1");
		server().addUser("Omar", "omar@example.com", null, "secret1");
		String letter = OtherDevice.signIn("nora@example.com", "secret1").writeLetter("Hello all", "open_letter", null);
		OtherDevice.signIn("omar@example.com", "secret1").call("POST", "/api/v1/letters/" + letter + "/like", null);
		signInOlder("nora@example.com", "secret1");

		// Omar's like gives Nora exactly one notification.
		NotificationLogActivity_ log = open(1);

		// The like is shown as a sentence naming Omar.
		assertTrue(shownText(laidOut(log)).contains("Omar liked your letter."));
	}

	@Test
	public void tappingAnUnreadNotificationMarksItReadAndOpensItsLink() {
		server().addUser("Pia", "pia@example.com", null, "secret1");
		server().addUser("Quin", "quin@example.com", null, "secret1");
		OtherDevice pia = OtherDevice.signIn("pia@example.com", "secret1");
		String letter = pia.writeLetter("Hello there", "open_letter", null);
		OtherDevice.signIn("quin@example.com", "secret1").call("POST", "/api/v1/letters/" + letter + "/like", null);
		// The signed-in user starts with one unread notification, from Quin's like.
		assertEquals(1, signInOlder("pia@example.com", "secret1").getUnreadNotificationsCount());
		NotificationLogActivity_ log = open(1);

		// Item position 1 is the first notification, just after the header.
		shadowOf(laidOut(log)).performItemClick(1);

		Intent opened = shadowOf(log).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The opened URI is the app URL of that same notification, item 0 of the wrapped adapter.
		assertEquals(((Notification) notifications(log).getItem(0)).getAppUrl(), opened.getDataString());
		// The local unread count drops to zero at once, while the server is only checked
		// afterwards by waiting.
		assertEquals(0, UserManager.getInstance().getCurrentUser().getUnreadNotificationsCount());
		waitUntil("the notification read on the server", () -> allRead(pia));
	}

	@Test
	public void leavingMarksAllRead() {
		server().addUser("Rhea", "rhea@example.com", null, "secret1");
		server().addUser("Sol", "sol@example.com", null, "secret1");
		OtherDevice rhea = OtherDevice.signIn("rhea@example.com", "secret1");
		OtherDevice sol = OtherDevice.signIn("sol@example.com", "secret1");
		String first = rhea.writeLetter("First", "open_letter", null);
		String second = rhea.writeLetter("Second", "open_letter", null);
		sol.call("POST", "/api/v1/letters/" + first + "/like", null);
		sol.call("POST", "/api/v1/letters/" + second + "/like", null);
		signInOlder("rhea@example.com", "secret1");
		NotificationLogActivity_ log = open(2);

		// The back button finishes the screen and marks every notification read, locally at once
		// and on the server afterwards.
		log.findViewById(R.id.backButton).performClick();

		assertTrue(log.isFinishing());
		assertEquals(0, UserManager.getInstance().getCurrentUser().getUnreadNotificationsCount());
		waitUntil("all read on the server", () -> allRead(rhea));
	}

	@Test
	public void approvingAPublicRequestMakesTheLetterPublic() {
		server().addUser("Tess", "tess@example.com", null, "secret1");
		String uma = server().addUser("Uma", "uma@example.com", null, "secret1");
		OtherDevice tess = OtherDevice.signIn("tess@example.com", "secret1");
		String letter = tess.writeLetter("Just for you", "uid", uma);
		// Uma asks to make Tess's letter to her public, which gives Tess a notification with an
		// approve button.
		OtherDevice.signIn("uma@example.com", "secret1").call("POST", "/api/v1/letters/" + letter + "/request_public", null);
		signInOlder("tess@example.com", "secret1");
		NotificationLogActivity_ log = open(1);
		ListView list = laidOut(log);

		// Child 1 is the request's row, the first after the header.
		list.getChildAt(1).findViewById(R.id.approve).performClick();

		// Approving removes the request from the list and sets allow_public on the letter.
		waitUntil("the request gone from the list", () -> notifications(log).getCount() == 0);
		assertTrue(tess.read(letter).get("allow_public").getAsBoolean());
	}
}
