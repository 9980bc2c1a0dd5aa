/*
 * Drives the letter center: it is reached from the Explore drawer, has four tabs led by
 * "Received", and opens, deletes and resumes letters. Letters are written from another OtherDevice
 * session so that they exist on the server before the app's user signs in. The lists get a fixed
 * size by hand because a RecyclerView creates child views only once it is laid out, and both tests
 * click those child views.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.LetterCenterFragment_;
import com.velvara.velvara.global.Constants;
import com.velvara.velvara.object.Letter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.parceler.Parcels;
import org.robolectric.shadows.ShadowDialog;

public class LetterCenterActivityTest extends AppCase {


	@Test
	public void drawerOpensTheLetterCenterWhereAReceivedLetterOpensItsLink() {
		String aliceId = server().addUser("Alice", "alice@example.com", null, "secret1");
		server().addUser("Bob", "bob@example.com", null, "secret1");
		// The letter is addressed to Alice by user id, so it shows under her received letters.
		String letterId = OtherDevice.signIn("bob@example.com", "secret1").writeLetter("Dear Alice", "uid", aliceId);
		signIn("alice@example.com", "secret1");
		waitForSessionOf("alice@example.com");

		ExploreActivity_ explore = Robolectric.buildActivity(ExploreActivity_.class).setup().get();
		RecyclerView drawer = explore.findViewById(R.id.navigationList);
		// Giving the drawer a size makes it lay out its items, so getChildAt(3) returns a real
		// row.
		drawer.measure(0, 0);
		drawer.layout(0, 0, 400, 2000);
		drawer.getChildAt(3).performClick();
		Intent center = nextStarted();
		assertTrue(starts(center, LetterCenterActivity_.class));

		LetterCenterActivity_ activity = Robolectric.buildActivity(LetterCenterActivity_.class, center).setup().get();
		TabLayout tabs = activity.findViewById(R.id.tabLayout);
		assertEquals(4, tabs.getTabCount());
		assertEquals("Received", tabs.getTabAt(0).getText().toString());
		ViewPager pager = activity.findViewById(R.id.viewPager);
		// The pager's first child is the "Received" page's view.
		RecyclerView list = pager.getChildAt(0).findViewById(R.id.mRecyclerView);
		waitUntil("received letters", () -> list.getAdapter().getItemCount() == 1);
		list.measure(0, 0);
		list.layout(0, 0, 800, 2000);
		list.getChildAt(0).performClick();
		Intent open = nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The data string is passed as the message, so a failure prints the link that was started.
		assertTrue(open.getDataString(), open.getDataString().contains("letters/" + letterId));

		list.getChildAt(0).performLongClick();
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		// The list empties at once, before the server has handled the delete.
		assertEquals(0, list.getAdapter().getItemCount());
		OtherDevice alice = OtherDevice.signIn("alice@example.com", "secret1");
		// A separate session reads Alice's received letters from the server until the delete has
		// arrived.
		waitUntil("the delete", () -> alice.call("GET", "/api/v1/my/letters/received", null).getAsJsonArray().size() == 0);
	}

	@Test
	public void aDraftReopensOnTheWritingDesk() {
		server().addUser("Carol", "carol@example.com", null, "secret1");
		// With no recipient, the letter stays a draft.
		String draftId = OtherDevice.signIn("carol@example.com", "secret1").writeLetter("Not yet", null, null);
		signIn("carol@example.com", "secret1");
		waitForSessionOf("carol@example.com");

		LetterCenterActivity_ activity = Robolectric.buildActivity(LetterCenterActivity_.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.viewPager);
		// The pager creates its pages' fragments lazily, so the drafts page may need a few polls
		// to get a view.
		pager.setCurrentItem(2);
		RecyclerView[] list = new RecyclerView[1];
		waitUntil("the drafts", () -> {
			for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
				// The fragment is found by its mode argument, not by its position in the manager,
				// whose order isn't tied to the tabs.
				if (f.getArguments().getSerializable(LetterCenterFragment_.MODE_ARG) == Constants.Mode.Drafts
						&& f.getView() != null) {
					list[0] = f.getView().findViewById(R.id.mRecyclerView);
				}
			}
			return list[0] != null && list[0].getAdapter().getItemCount() == 1;
		});
		list[0].measure(0, 0);
		list[0].layout(0, 0, 800, 2000);
		list[0].getChildAt(0).performClick();
		Intent desk = nextStarted();
		assertTrue(starts(desk, WritingDeskActivity_.class));
		// The writing desk must know the letter comes from drafts and get that letter as a parcel
		// with the draft's id.
		assertTrue(desk.getBooleanExtra(WritingDeskActivity_.IS_FROM_DRAFTS_EXTRA, false));
		Letter draft = Parcels.unwrap(desk.getParcelableExtra(WritingDeskActivity_.SAVED_LETTER_EXTRA));
		assertEquals(draftId, draft.get_id());
	}
}
