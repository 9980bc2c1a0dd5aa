/*
 * Tests of a stamp opened from its link and sent to a pen pal. `openStamp` resolves a `stamps`
 * link the way the app routes it and waits for the stamp's title. The tests then press send, which
 * either starts the send screen or asks for the stamp's book to be bought first.
 * `stampNotifications` checks delivery by signing in as the recipient, so it changes the signed-in
 * user as a side effect.
 */
package com.velvara.velvara.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.ObjectActivity;
import com.velvara.velvara.activity.SendStampActivity_;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Notification;
import com.velvara.velvara.util.Route;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import retrofit.client.Response;

/** Job 27: a stamp opened from its link, and sent to a pen pal. */
public class StampFragmentTest extends AppCase {

	@Test
	public void aStampLinkShowsTheStampWhichIsSentToTheChosenPenPal() throws ClassNotFoundException {
		server().addUser("Kai", "kai@example.com", null, "secret1");
		String liaId = server().addUser("Lia", "lia@example.com", null, "secret1");
		String moId = server().addUser("Mo", "mo@example.com", null, "secret1");
		// The stamp book is created with price 0, so the send screen opens at once. The second
		// test uses a priced book.
		String stampId = server().addStamp(server().addStampBook("Songbirds", 0), "Lark", "1st");
		signIn("kai@example.com", "secret1");
		for (String penpal : new String[] {liaId, moId}) {
			// Both users are added as the sender's pen pals through the REST client, blocking
			// until each call answers.
			AppCase.<Response>await(callback -> VelvaraApplication.getInstance().getRestClient().addPenpal(penpal, callback));
		}

		ObjectActivity stampScreen = openStamp(stampId);
		stampScreen.findViewById(R.id.sendStamp).performClick();
		SendStampActivity_ send = Robolectric.buildActivity(SendStampActivity_.class, nextStarted()).setup().get();
		RecyclerView penpals = send.findViewById(R.id.penpalList);
		// The loop picks only the row whose name field reads the wanted pen pal. The other pen pal
		// stays unselected and must receive nothing.
		waitUntil("the pen pals", () -> penpals.getChildCount() == 2);
		for (int i = 0; i < 2; i++) {
			if ("Lia".equals(((TextView) penpals.getChildAt(i).findViewById(R.id.nameField)).getText().toString())) {
				penpals.getChildAt(i).performClick();
			}
		}
		send.findViewById(R.id.sendButton).performClick();
		// A showing `AlertDialog` is taken as the send's confirmation before the server is
		// checked.
		waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing());

		// Each check signs in as that recipient. Afterwards the session belongs to the last user
		// checked, not to the sender.
		assertEquals(1, stampNotifications("lia@example.com").size());
		assertTrue(stampNotifications("mo@example.com").isEmpty());
	}

	@Test
	public void aStampOfABookStillToBuyAsksForTheBookUntilItIsBought() throws ClassNotFoundException {
		String nedId = server().addUser("Ned", "ned@example.com", null, "secret1");
		// A price of 299 on a book the user hasn't bought makes send open a dialog titled with the
		// book's name and start no screen.
		String bookId = server().addStampBook("Comets", 299);
		String stampId = server().addStamp(bookId, "Halley", "1st");
		signIn("ned@example.com", "secret1");

		openStamp(stampId).findViewById(R.id.sendStamp).performClick();
		MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertEquals("Comets", alert.getTitleView().getText().toString());
		assertNull(shadowOf(VelvaraApplication.getInstance()).getNextStartedActivity());

		server().recordPurchase(nedId, "Book", bookId);
		UserSession.reloadUser();
		// The wait ends once the reloaded user lists a book purchase. Only then does send start
		// `SendStampActivity_`.
		waitUntil("the purchase", () -> !UserSession.getBookPurchases().isEmpty());
		openStamp(stampId).findViewById(R.id.sendStamp).performClick();
		assertTrue(starts(nextStarted(), SendStampActivity_.class));
	}

	/** The screen the stamp's link opens, as StampClickListener sends it. */
	private static ObjectActivity openStamp(String stampId) throws ClassNotFoundException {
		// `follow` turns the `VIEW` link into the intent the app would start. The wait checks the
		// title view exists and has text, meaning the stamp loaded.
		Intent intent = follow(new Intent(Intent.ACTION_VIEW, Uri.parse(Route.getUri("stamps", stampId))));
		ObjectActivity activity = Robolectric.buildActivity(ObjectActivity.class, intent).setup().get();
		waitUntil("the stamp", () -> activity.findViewById(R.id.titleTextView) != null
				&& activity.<TextView>findViewById(R.id.titleTextView).getText().length() > 0);
		return activity;
	}

	/** The stamp notifications the server keeps for a user, read as that user. */
	public static List<Notification> stampNotifications(String email) {
		signIn(email, "secret1");
		// Reads only the first page of notifications and keeps those of type `stamp_received`.
		List<Notification> all = await(callback -> VelvaraApplication.getInstance().getRestClient().notificationsR(1, callback));
		all.removeIf(n -> !"stamp_received".equals(n.getActivityType()));
		return all;
	}
}
