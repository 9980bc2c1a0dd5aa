/*
 * Checks the pen pals list reached from Explore's drawer. It covers the order by name with section
 * letters, the search filter that swaps the full list for a result list, the profile link a result
 * opens, and the side bar jump to a letter. penPalsOf sets up each case: it creates the pen pals
 * on the server, adds them through the rest client and waits for every answer, then walks through
 * the drawer to the list.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.view.ListSideBarView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The pen pals list, opened from the drawer of Explore. */
public class PenPalsListActivityTest extends AppCase {

	/**
	 * Maps each pen pal's name to the server id that penPalsOf recorded, so tests can check the id
	 * in a profile link.
	 */
	private final Map<String, String> ids = new HashMap<>();

	@Test
	public void drawerOpensPenPalsSortedByNameAndFilterOpensTheMatchingProfile() {
		PenPalsListActivity_ penPals = penPalsOf("ann@example.com", "Zed", "carol", "Bob");
		ListView list = penPals.findViewById(R.id.listView);
		// The sort ignores case, so "carol" sits between Bob and Zed, and its section letter is
		// shown as upper-case C.
		assertEquals("B Bob", row(list, 0));
		assertEquals("C carol", row(list, 1));
		assertEquals("Z Zed", row(list, 2));

		((EditText) penPals.findViewById(R.id.searchField)).setText("CAR");
		// "CAR" matches only "carol" regardless of case, so the result list appears with one entry
		// while the full list is hidden.
		ListView results = penPals.findViewById(R.id.resultList);
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(1, results.getAdapter().getCount());
		// Running the main looper lets the result list lay out its rows before the item click.
		ShadowLooper.idleMainLooper();
		shadowOf(results).performItemClick(0);

		Intent profile = nextStarted();
		assertEquals(Intent.ACTION_VIEW, profile.getAction());
		assertEquals("velvara://users/" + ids.get("carol"), profile.getDataString());
	}

	@Test
	public void filterWithoutMatchKeepsTheListAndSideBarJumpsToALetter() {
		PenPalsListActivity_ penPals = penPalsOf("dan@example.com", "Amy", "Ben", "Cleo", "Yuri");
		ListView list = penPals.findViewById(R.id.listView);
		EditText search = penPals.findViewById(R.id.searchField);
		// With "xyz" there is no match, so the full list and side bar stay visible and the result
		// list stays hidden.
		search.setText("xyz");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.VISIBLE, penPals.findViewById(R.id.sideBar).getVisibility());
		assertEquals(View.GONE, penPals.findViewById(R.id.resultList).getVisibility());
		search.setText("");
		assertEquals(View.VISIBLE, list.getVisibility());

		ListSideBarView sideBar = penPals.findViewById(R.id.sideBar);
		// "Y" is the 26th of the bar's 27 cells (# A ... Z).
		float y = sideBar.getHeight() * 25.5f / 27;
		long now = SystemClock.uptimeMillis();
		sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sideBar.getWidth() / 2f, y, 0));
		ShadowLooper.idleMainLooper();
		// The names sort to Amy, Ben, Cleo, Yuri, so touching Y must select position 3.
		assertEquals(3, list.getSelectedItemPosition());
	}

	/**
	 * Gives "letter name" when the row shows its section letter and just the name otherwise, for
	 * example "B Bob".
	 */
	private static String row(ListView list, int position) {
		View row = list.getChildAt(position);
		TextView section = row.findViewById(R.id.sortLetter);
		return (section.getVisibility() == View.VISIBLE ? section.getText() + " " : "") + ((TextView) row.findViewById(R.id.authorName)).getText();
	}

	/** Signs in a new user with these pen pals, then opens the pen pals list from Explore's drawer. */
	private PenPalsListActivity_ penPalsOf(String email, String... names) {
		server().addUser("Ann", email, null, "secret1");
		signIn(email, "secret1");
		// A one-element array lets the callback lambda count the answers, because a local int
		// could not be changed inside it.
		int[] added = {0};
		for (String name : names) {
			// Pen pals are created without an e-mail, since only the signed-in user has to sign
			// in.
			String id = server().addUser(name, null, null, "secret1");
			ids.put(name, id);
			VelvaraApplication.getInstance().getRestClient().addPenpal(id, into(answer -> added[0]++));
		}
		// Waits until every addPenpal call has answered, so the list opened below sees all pen
		// pals.
		waitUntil("the pen pals", () -> added[0] == names.length);

		ExploreActivity_ explore = Robolectric.buildActivity(ExploreActivity_.class).setup().get();
		RecyclerView drawer = explore.findViewById(R.id.navigationList);
		// Drawer position 1 has to be the pen pals entry; the next lines check that it starts that
		// screen.
		drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent intent = nextStarted();
		assertTrue(starts(intent, PenPalsListActivity_.class));
		PenPalsListActivity_ penPals = Robolectric.buildActivity(PenPalsListActivity_.class, intent).setup().get();
		ListView list = penPals.findViewById(R.id.listView);
		// The list loads asynchronously, so the test waits for one adapter item per name and then
		// idles so the rows are laid out.
		waitUntil("the list", () -> list.getAdapter().getCount() == names.length);
		ShadowLooper.idleMainLooper();
		return penPals;
	}
}
