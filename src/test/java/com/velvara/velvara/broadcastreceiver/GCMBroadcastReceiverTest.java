/*
 * Robolectric tests of how push messages become notifications. Each test sends a broadcast with
 * the RECEIVE action and a `json_string` extra to this app's package. It then reads the first
 * notification the shadow `NotificationManager` holds. The tests check the title or text, the
 * unread count stored on the current user, and the intent the notification opens when tapped.
 */
package com.velvara.velvara.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.activity.MainActivity_;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GCMBroadcastReceiverTest extends AppCase {

	/**
	 * Sends the payload and blocks in `waitUntil` until at least one notification is posted,
	 * because the receiver handles it asynchronously. `setPackage` restricts delivery to this
	 * app's own receivers. Only index 0 is returned, so a test that caused several notifications
	 * sees just the first.
	 */
	private static Notification receive(String json) {
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("json_string", json));
		waitUntil("the notification", () -> !shadowOf(manager()).getAllNotifications().isEmpty());
		return shadowOf(manager()).getAllNotifications().get(0);
	}

	private static NotificationManager manager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void notificationsMessageShowsTheNotificationAndUpdatesTheUnreadCount() {
		// A current user must be set before the message arrives, since the receiver writes the
		// unread count onto that user. The user is parsed with the app's own Gson from minimal
		// JSON.
		User user = VelvaraApplication.getGson().fromJson("{\"_id\":\"u1\",\"name\":\"Nina\"}", User.class);
		UserManager.getInstance().setCurrentUser(user);

		Notification shown = receive("{\"type\":\"notifications\",\"count\":3,\"notifications\":[{\"_id\":\"n1\","
				+ "\"subject\":\"Nina liked your letter\",\"content\":\"Nina liked it\",\"app_url\":\"velvara://letters/l1\"}]}");

		assertEquals("Nina liked your letter", shadowOf(shown).getContentTitle().toString());
		// The payload's `count` of 3 becomes the unread count even though its `notifications`
		// array holds a single entry.
		assertEquals(3, UserManager.getInstance().getCurrentUser().getUnreadNotificationsCount());
		assertEquals("velvara://letters/l1", shadowOf(shown.contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void otherMessageWithoutUrlOpensTheMainScreen() {
		// An empty `url` string is treated like no url at all, so tapping the notification opens
		// the main screen.
		Notification shown = receive("{\"type\":\"message\",\"title\":\"News\",\"content\":\"Hello\","
				+ "\"messages_count\":\"1\",\"url\":\"\"}");

		assertEquals("News", shadowOf(shown).getContentTitle().toString());
		Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
		assertTrue(starts(opens, MainActivity_.class));
	}

	@Test
	public void otherMessageWithOnlyATitleShowsTheDefaultContent() {
		// The payload has only `type` and `title`, so the notification's text falls back to a
		// fixed default sentence.
		Notification shown = receive("{\"type\":\"message\",\"title\":\"News\"}");

		assertEquals("You have something new on Velvara.", shadowOf(shown).getContentText().toString());
		assertTrue(starts(shadowOf(shown.contentIntent).getSavedIntent(), MainActivity_.class));
	}
}
