/*
 * Robolectric tests of the notifications screen, fed by notifications the test server makes when
 * one user acts on another's letter or profile. The first test opens the screen from the explore
 * drawer and taps the newest notification, checking that only it is marked read on the server. It
 * then goes back and waits until all are read. The second test builds 21 notifications so that the
 * list loads a first page of 20 and a second page on scroll, then approves a share request from
 * the second page. Server state is checked through the second user's device session.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.Clicks;
import com.velvara.velvara.OtherDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Job 35: the notifications the server made when another user acted, read, opened and approved. */
public class NotificationActivityTest extends AppCase {

	@Test
	public void drawerOpensNotificationsATapMarksOneReadAndOpensItsLinkBackMarksAllRead() {
		OtherDevice ann = OtherDevice.add("Ann", "ann@example.com");
		OtherDevice bob = OtherDevice.add("Bob", "bob@example.com");
		// The letter is created over the API with deliver uid so it goes straight to Bob; its id
		// is taken from the response's _id.
		String letter = ann.call("POST", "/api/v1/letters", "{\"letter\":{\"content\":\"Hello Bob\",\"send_to_type\":\"uid\",\"send_to\":\"" + bob.id + "\"},\"deliver\":\"uid\"}")
				.getAsJsonObject().get("_id").getAsString();
		// The like and the pen-pal request each give Ann one notification, two in all.
		bob.call("POST", "/api/v1/letters/" + letter + "/like", null);
		bob.call("POST", "/api/v1/users/" + ann.id + "/add_as_penpal", null);
		signIn("ann@example.com", "secret1");

		ExploreActivity_ explore = Robolectric.buildActivity(ExploreActivity_.class).setup().get();
		Clicks.row(explore.findViewById(R.id.navigationList), "Notifications");
		Intent intent = nextStarted();
		assertTrue(starts(intent, NotificationActivity.class));
		NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
		RecyclerView list = screen.findViewById(R.id.mRecyclerView);
		waitUntil("two notifications", () -> list.getAdapter().getItemCount() == 2);
		ShadowLooper.idleMainLooper();
		// The newest notification, the pen-pal request, is first in the list.
		assertEquals("Bob added you as a pen pal.", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString().trim());
		// The timestamp is shown relative to now.
		assertEquals("just now", ((TextView) list.getChildAt(0).findViewById(R.id.timeStamp)).getText().toString());

		list.getChildAt(0).performClick();
		Intent open = nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("velvara://users/" + bob.id, open.getDataString());
		JsonArray mine = ann.call("GET", "/api/v1/my/notifications", null).getAsJsonArray();
		// Only the tapped first notification is read on the server; the second is still unread.
		assertTrue(mine.get(0).getAsJsonObject().get("is_read").getAsBoolean());
		assertFalse(mine.get(1).getAsJsonObject().get("is_read").getAsBoolean());

		// Going back marks the rest read, which the server then reports.
		screen.onBackPressed();
		waitUntil("all read", () -> {
			for (JsonElement n : ann.call("GET", "/api/v1/my/notifications", null).getAsJsonArray()) {
				if (!n.getAsJsonObject().get("is_read").getAsBoolean()) return false;
			}
			return true;
		});
		assertTrue(screen.isFinishing());
	}

	@Test
	public void approvingAShareRequestPublishesTheLetterAndScrollingLoadsTheNextPage() {
		OtherDevice cleo = OtherDevice.add("Cleo", "cleo@example.com");
		OtherDevice dan = OtherDevice.add("Dan", "dan@example.com");
		String letter = cleo.call("POST", "/api/v1/letters", "{\"letter\":{\"content\":\"Hello Dan\",\"send_to_type\":\"uid\",\"send_to\":\"" + dan.id + "\"},\"deliver\":\"uid\"}")
				.getAsJsonObject().get("_id").getAsString();
		dan.call("POST", "/api/v1/letters/" + letter + "/request_public", null);
		// Twenty likes, each undone, plus the share request make 21 notifications, one more than
		// the first page of 20.
		for (int i = 0; i < 20; i++) {
			dan.call("POST", "/api/v1/letters/" + letter + "/like", null);
			dan.call("POST", "/api/v1/letters/" + letter + "/unlike", null);
		}
		signIn("cleo@example.com", "secret1");

		NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		RecyclerView list = screen.findViewById(R.id.mRecyclerView);
		waitUntil("the first page", () -> list.getAdapter().getItemCount() == 20);
		ShadowLooper.idleMainLooper();
		// Scrolling far past the end makes the list load the next page, which adds the 21st item.
		list.scrollBy(0, 10000);
		waitUntil("the second page", () -> list.getAdapter().getItemCount() == 21);
		// The share request is the oldest, at position 20; scrolling there and idling lays its row
		// out so findViewHolderForAdapterPosition can return it.
		list.scrollToPosition(20);
		ShadowLooper.idleMainLooper();
		View request = list.findViewHolderForAdapterPosition(20).itemView;
		// The share request's row shows an approve button.
		assertEquals(View.VISIBLE, request.findViewById(R.id.approve).getVisibility());

		request.findViewById(R.id.approve).performClick();
		// Approving takes the request out of the list, bringing the count back to 20.
		waitUntil("the request to leave the list", () -> list.getAdapter().getItemCount() == 20);
		JsonElement approved = dan.call("GET", "/api/v1/my/notifications", null).getAsJsonArray().get(0);
		// Dan's newest notification reports that the letter was approved.
		assertEquals("recipient_public_letter_got_approved", approved.getAsJsonObject().get("activity_type").getAsString());
	}
}
