/*
 * Tests of a user's profile, shown by `ObjectActivity` from a users deep-link intent. Setup
 * happens on the test server through the shared REST client, signing in as whichever user must
 * act. `header` waits for the list's first row to show an expected first-action label, which tells
 * what relation the profile has to the signed-in user. Tests click header actions through `click`,
 * which idles the looper around each click. They then check started intents, dialogs, menu items
 * or the letter list.
 */
package com.velvara.velvara.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.LetterRequestActivity_;
import com.velvara.velvara.activity.ManageCampaignActivity_;
import com.velvara.velvara.activity.ObjectActivity;
import com.velvara.velvara.activity.PenPalsListActivity_;
import com.velvara.velvara.activity.PendingRequestActivity_;
import com.velvara.velvara.activity.PreferencesActivity;
import com.velvara.velvara.activity.WritingDeskActivity_;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.RestClient;
import com.velvara.velvara.util.Route;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A user's profile: UserFragment_ in ObjectActivity, started as a users/<id> link starts it. */
public class UserFragmentTest extends AppCase {

	/**
	 * All tests share one REST client. Its calls act as whoever is signed in at that moment and
	 * report back through `into` callbacks, which tests turn into flags for `waitUntil`.
	 */
	private final RestClient rest = VelvaraApplication.getInstance().getRestClient();

	@Test
	public void profileShowsFridgeLettersAndPinsAndAddsThePenPal() {
		String bob = server().addUser("Bob", "bob@example.com", null, "secret1");
		server().addUser("Carol", "carol@example.com", null, "secret1");
		server().addUser("Alice", "alice@example.com", null, "secret1");
		signIn("carol@example.com", "secret1");
		String carolsLetter = writeOpenLetter("Greetings from the coast").get_id();
		signIn("bob@example.com", "secret1");
		writeOpenLetter("Hello from my fridge");
		// A one-element array lets the callback lambda set a flag that the wait can read.
		boolean[] pinned = {false};
		// The profile's owner pins another user's letter, so the pins tab later shows that other
		// user as author.
		rest.pinR("", carolsLetter, into(answer -> pinned[0] = true));
		waitUntil("the pin", () -> pinned[0]);
		signIn("alice@example.com", "secret1");

		ObjectActivity profile = profile(bob);
		// `add_penpal` as the first action marks a profile of someone who is not yet a pen pal.
		View header = header(profile, R.string.add_penpal);
		assertEquals("Bob", text(header, R.id.userName));
		waitUntil("the fridge letters", () -> "Bob".equals(firstLetterAuthor(profile)));

		// The pins tab replaces the owner's fridge letters with the letters they pinned.
		click(header, R.id.pinsTab);
		waitUntil("the pinned letters", () -> "Carol".equals(firstLetterAuthor(profile)));

		click(header, R.id.actionOneLayout);
		// Adding takes no confirmation: the label simply turns to `remove_penpal`.
		header(profile, R.string.remove_penpal);
	}

	@Test
	public void ownProfileOffersPenPalsEditingRequestsAndCampaign() {
		String dora = server().addUser("Dora", "dora@example.com", null, "secret1");
		server().setVerified(dora, true);
		signIn("dora@example.com", "secret1");
		// On the user's own profile the first action reads `show_penpal`. The verified badge shows
		// because the user was marked verified.
		View header = header(profile(dora), R.string.show_penpal);
		assertEquals(View.VISIBLE, header.findViewById(R.id.verified).getVisibility());

		click(header, R.id.actionOneLayout);
		Intent penPals = nextStarted();
		assertTrue(starts(penPals, PenPalsListActivity_.class));
		// Type 0 is the value the own-profile pen-pal list is started with.
		assertEquals(0, penPals.getIntExtra("type", -1));
		click(header, R.id.actionTwoLayout);
		assertTrue(starts(nextStarted(), PreferencesActivity.class));
		click(header, R.id.actionThreeLayout);
		assertTrue(starts(nextStarted(), PendingRequestActivity_.class));
		click(header, R.id.extra);
		Intent campaign = nextStarted();
		assertTrue(starts(campaign, ManageCampaignActivity_.class));
		// The extra button on one's own profile manages the campaign, passing the user's id as
		// `userId`.
		assertEquals(dora, campaign.getStringExtra("userId"));
	}

	@Test
	public void penPalCanBeWrittenToAndRemoved() {
		String gus = server().addUser("Gus", "gus@example.com", null, "secret1");
		server().addUser("Hana", "hana@example.com", null, "secret1");
		signIn("hana@example.com", "secret1");
		boolean[] added = {false};
		rest.addPenpal(gus, into(answer -> added[0] = true));
		waitUntil("the pen pal", () -> added[0]);

		ObjectActivity profile = profile(gus);
		View header = header(profile, R.string.remove_penpal);
		click(header, R.id.actionTwoLayout);
		Intent write = nextStarted();
		assertTrue(starts(write, WritingDeskActivity_.class));
		// For a pen pal, the second action opens the writing desk addressed to that user under the
		// `savedUser` extra.
		assertEquals(gus, ((ShortUser) Parcels.unwrap(write.getParcelableExtra("savedUser"))).get_id());

		click(header, R.id.actionOneLayout);
		// Removing, unlike adding, asks first. After the positive button the label returns to
		// `add_penpal` and the dialog is gone.
		MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
		confirm.getActionButton(DialogAction.POSITIVE).performClick();
		header(profile, R.string.add_penpal);
		assertFalse(confirm.isShowing());
	}

	@Test
	public void verifiedWriterTakesLetterRequestsOnlyDuringACampaign() {
		String ivy = server().addUser("Ivy", "ivy@example.com", null, "secret1");
		server().setVerified(ivy, true);
		server().addUser("Jon", "jon@example.com", null, "secret1");
		signIn("jon@example.com", "secret1");
		click(header(profile(ivy), R.string.add_penpal), R.id.extra);
		// With no campaign, asking for a letter shows a dialog and starts nothing.
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		signIn("ivy@example.com", "secret1");
		JsonObject campaign = new JsonObject();
		campaign.addProperty("name", "Letters for the library");
		campaign.addProperty("cause", "Books for the village school");
		campaign.addProperty("price", 299);
		campaign.addProperty("limit", 10);
		campaign.addProperty("active", true);
		JsonObject params = new JsonObject();
		params.add("letter_campaign", campaign);
		boolean[] created = {false};
		// The campaign is created as the verified writer, active, with price 299 and a limit of
		// 10. The other user is then signed back in to ask again.
		rest.createCampaign(ivy, params, into(answer -> created[0] = true));
		waitUntil("the campaign", () -> created[0]);
		signIn("jon@example.com", "secret1");
		click(header(profile(ivy), R.string.add_penpal), R.id.extra);
		Intent request = nextStarted();
		assertTrue(starts(request, LetterRequestActivity_.class));
		// With the campaign active, the extra button starts `LetterRequestActivity_` with the
		// writer as a Parceler-wrapped `User`.
		assertEquals(ivy, ((User) Parcels.unwrap(request.getParcelableExtra("user"))).get_id());
	}

	@Test
	public void menuBlocksAndUnblocksAndSharesTheProfile() {
		String kim = server().addUser("Kim", "kim@example.com", null, "secret1");
		server().addUser("Lea", "lea@example.com", null, "secret1");
		signIn("lea@example.com", "secret1");
		ObjectActivity profile = profile(kim);
		header(profile, R.string.add_penpal);
		assertTrue(visible(profile, R.id.menu_block_user));
		assertFalse(visible(profile, R.id.menu_unblock_user));

		// `clickMenuItem` returns true when the item was handled. Block and unblock then swap
		// visibility once the server answers.
		assertTrue(shadowOf(profile).clickMenuItem(R.id.menu_block_user));
		waitUntil("the unblock item", () -> visible(profile, R.id.menu_unblock_user) && !visible(profile, R.id.menu_block_user));
		assertTrue(shadowOf(profile).clickMenuItem(R.id.menu_unblock_user));
		waitUntil("the block item", () -> visible(profile, R.id.menu_block_user));

		assertTrue(shadowOf(profile).clickMenuItem(R.id.menu_share));
		// Share goes through a chooser, whose `EXTRA_INTENT` holds a `SEND` with text and an image
		// stream.
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Discover users profile on #velvara"));
		assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void unknownUserLeavesTheProfileEmpty() {
		server().addUser("Max", "max@example.com", null, "secret1");
		signIn("max@example.com", "secret1");
		ObjectActivity profile = profile("no-such-user");
		RecyclerView list = profile.findViewById(R.id.mRecyclerView);
		// Nothing appears for an unknown user, so the test advances the looper two seconds instead
		// of waiting on a condition. The list stays empty and the screen does not finish.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(0, list.getAdapter().getItemCount());
		assertFalse(profile.isFinishing());
	}

	private static ObjectActivity profile(String userId) {
		// The intent is built directly with the user action and the deep-link flag, matching what
		// a users link starts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObjectActivity.class)
				.setAction(Route.USER_ACTION.action)
				.putExtra(ObjectActivity.ID_EXTRA, userId)
				.putExtra("is_deep_link_flag", true);
		return Robolectric.buildActivity(ObjectActivity.class, intent).setup().get();
	}

	/** The profile header once its first action reads the given label. */
	private static View header(ObjectActivity profile, int actionOne) {
		RecyclerView list = profile.findViewById(R.id.mRecyclerView);
		String label = profile.getString(actionOne);
		// Scrolling to the top keeps the header laid out. The wait stores the found view in an
		// array and returns only when the label matches, so it also waits out changes such as
		// adding a pen pal.
		list.scrollToPosition(0);
		View[] header = new View[1];
		waitUntil("the header", () -> (header[0] = list.getLayoutManager().findViewByPosition(0)) != null
				&& label.equals(text(header[0], R.id.actionOneDesc)));
		return header[0];
	}

	/** The author shown on the first letter cell below the header. */
	private static String firstLetterAuthor(ObjectActivity profile) {
		RecyclerView list = profile.findViewById(R.id.mRecyclerView);
		// Fewer than two items means only the header is there. Returning null then lets the
		// caller's wait try again.
		if (list.getAdapter().getItemCount() < 2) {
			return null;
		}
		list.scrollToPosition(1);
		// The looper must idle after scrolling so the cell at position 1 is laid out before it is
		// looked up.
		ShadowLooper.idleMainLooper();
		View cell = list.getLayoutManager().findViewByPosition(1);
		return cell == null ? null : text(cell, R.id.authorName);
	}

	private static boolean visible(ObjectActivity profile, int item) {
		Menu menu = shadowOf(profile).getOptionsMenu();
		return menu.findItem(item).isVisible();
	}

	/** Clicks after the looper has run, since Butter Knife's click handlers take one click a frame. */
	private static void click(View header, int id) {
		ShadowLooper.idleMainLooper();
		header.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
