package com.velvara.velvara.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.activity.ExploreActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 36: a push the server sends becomes a system notification. */
public class MyGcmListenerServiceTest extends AppCase {

	@Test
	public void aPushOfOneNotificationShowsItAndOpensItsLinkOverExplore() {
		OtherDevice kai = OtherDevice.add("Kai", "kai@example.com");
		OtherDevice lea = OtherDevice.add("Lea", "lea@example.com");
		// Kai writes to Lea and Lea likes the letter, so Kai's notification list holds exactly one
		// "liked" entry when he signs in.
		String letter = letterTo(kai, lea);
		lea.call("POST", "/api/v1/letters/" + letter + "/like", null);
		signIn("kai@example.com", OtherDevice.PASSWORD);

		// The push embeds Kai's notification list as the server returns it, with a count of 1, so
		// the single-notification layout is expected.
		push("{\"type\":\"notifications\",\"count\":1,\"notifications\":" + kai.call("GET", "/api/v1/my/notifications", null) + "}");
		Notification shown = shown();
		assertEquals("New like", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Lea liked your letter. just now", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The content intent saves two intents, Explore first and the letter link second, so
		// opening it shows the letter over Explore.
		Intent[] opens = shadowOf(shown.contentIntent).getSavedIntents();
		assertEquals(ExploreActivity_.class.getName(), opens[0].getComponent().getClassName());
		assertEquals("velvara://letters/" + letter, opens[1].getDataString());
		assertTrue(opens[1].getBooleanExtra(BaseActivity.INTERNAL_VIEW, false));
	}

	@Test
	public void aPushOfSeveralStacksThemAndAMessagePushShowsItsTitle() {
		OtherDevice max = OtherDevice.add("Max", "max@example.com");
		OtherDevice nia = OtherDevice.add("Nia", "nia@example.com");
		String letter = letterTo(max, nia);
		nia.call("POST", "/api/v1/letters/" + letter + "/like", null);
		nia.call("POST", "/api/v1/letters/" + letter + "/comments", "content=Lovely");
		signIn("max@example.com", OtherDevice.PASSWORD);
		JsonArray latest = max.call("GET", "/api/v1/my/notifications", null).getAsJsonArray();

		// The count of 3 exceeds the two listed notifications, the comment being newest. The
		// expectations follow from it: the text gives 3 - 1 = 2 more, and the summary gives 3 - 2
		// text lines = 1 more.
		push("{\"type\":\"notifications\",\"count\":3,\"notifications\":" + latest + "}");
		Notification stacked = shown();
		assertEquals("New comment", stacked.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("and 2 more", stacked.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(2, stacked.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
		assertEquals("+1 more", stacked.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
		assertEquals("velvara://activities", shadowOf(stacked.contentIntent).getSavedIntents()[1].getDataString());

		// This later push must replace the stacked notification, since shown() reads id 1 again.
		push("{\"type\":\"news\",\"title\":\"New stamps\",\"content\":\"Birds are here\",\"url\":\"velvara://stamps/1\"}");
		assertEquals("New stamps", shown().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("velvara://stamps/1", shadowOf(shown().contentIntent).getSavedIntents()[1].getDataString());
	}

	private static String letterTo(OtherDevice author, OtherDevice recipient) {
		// Sends the letter at once to the recipient through "deliver":"uid", which makes it
		// visible to them so they can like or comment on it.
		return author.call("POST", "/api/v1/letters", "{\"letter\":{\"content\":\"Dear friend\",\"send_to_type\":\"uid\",\"send_to\":\""
				+ recipient.id + "\"},\"deliver\":\"uid\"}").getAsJsonObject().get("_id").getAsString();
	}

	/** Delivers a GCM message with the server's JSON to the app's listener. */
	private static void push(String json) {
		Intent message = new Intent().putExtra("from", "velvara").putExtra("json_string", json);
		Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
	}

	private static Notification shown() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Every push in these tests is expected under notification id 1.
		return shadowOf(manager).getNotification(1);
	}
}
