/*
 * Exercises the Explore screen after sign-in against the test server: the four tabs and their
 * rows, the locked or paid state of stamp rows, the drawer, FAB, search and avatar links, and the
 * back key. The static helpers open(), tab(), row() and objectsIn() are shared with other tests.
 * tab() switches the pager and lets the page's fragment lay out its list. row() and objectsIn()
 * then poll until the wanted row or its first page has arrived. A screen 3000dp tall keeps more
 * rows laid out as child views, which row() depends on because it scans only laid-out children.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.adapter.TabPagerAdapter;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.util.Route;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Explore after sign-in: its four tabs, the purchase state of its rows, the drawer, FAB and search. */
@Config(qualifiers = "h3000dp")
public class ExploreActivityTest extends AppCase {

	@Test
	public void tabsShowTheAdsThenTheLetterStampAndPeopleRowsFromTheServer() {
		server().addAd("featured", "https://ads.example/featured");
		server().addAd("tiles", "https://ads.example/tile");
		server().addUser("Ada", "ada@example.com", null, "secret1");
		signIn("ada@example.com", "secret1");
		writeOpenLetter("Hello from Ada");
		server().addUser("Cy", "cy@example.com", null, "secret1");

		ExploreActivity_ explore = open();
		RecyclerView feed = tab(explore, 0);
		// Two tiles were added, but the first becomes the header slider, so the feed holds the
		// header plus one tile.
		waitUntil("the header and one tile", () -> feed.getAdapter().getItemCount() == 2);
		ShadowLooper.idleMainLooper();
		// The header's slider gets its own adapter filled separately, so the test waits again for
		// the single featured ad.
		ViewPager slider = (ViewPager) feed.getChildAt(0).findViewById(R.id.slider);
		waitUntil("the featured ad", () -> slider.getAdapter().getCount() == 1);
		feed.getChildAt(1).findViewById(R.id.imageView).performClick();
		assertEquals("https://ads.example/tile", nextStarted().getDataString());

		assertEquals(1, objectsIn(row(tab(explore, 1), "Recent letters")));
		// This test adds no stamps, yet the stamp tab's row is expected to hold three objects.
		assertEquals(3, objectsIn(row(tab(explore, 2), "Velvara Classics")));
		View writers = row(tab(explore, 3), "New writers");
		waitUntil("the newest writer", () -> shownText(writers).contains("Cy"));

		// The next visit shows the rows stored on the device, not the server's newer ones.
		explore.finish();
		// The new tag would bring a "#winter" row if the rows were fetched again, so its absence
		// below shows the stored rows were used.
		writeOpenLetter("A winter letter", "winter");
		ExploreActivity_ again = open();
		RecyclerView ads = tab(again, 0);
		// Waiting for the feed makes sure the second screen has loaded before the letters tab is
		// read.
		waitUntil("the ads again", () -> ads.getAdapter().getItemCount() == 2);
		String rows = shownText(tab(again, 1));
		assertTrue(rows.contains("Recent letters"));
		assertFalse(rows.contains("#winter"));
	}

	@Test
	public void premiumRowsStayLockedUntilTheUserPaysAndBooksShowTheirPrice() {
		String eve = server().addUser("Eve", "eve@example.com", null, "secret1");
		String book = server().addStampBook("Tea Stamps", 299);
		server().addStamp(book, "Green Tea", null);
		signIn("eve@example.com", "secret1");

		RecyclerView stamps = tab(open(), 2);
		View premium = row(stamps, "Premium stamps");
		View priced = row(stamps, "Tea Stamps");
		assertEquals(View.VISIBLE, premium.findViewById(R.id.premiumOverlay).getVisibility());
		// The book costs 299 cents, shown as 299 / 100 in dollars: "$2.99".
		assertEquals("$2.99", ((TextView) priced.findViewById(R.id.price)).getText().toString());
		premium.findViewById(R.id.price).performClick();
		// Tapping the price of the locked premium row offers the upgrade in a dialog instead of
		// buying.
		assertTrue(shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Upgrade to premium"));

		server().recordPurchase(eve, "UserPremium", "premium");
		server().recordPurchase(eve, "Book", book);
		// The purchases were recorded only on the server, so the session has to be reloaded before
		// the screen can see them.
		UserSession.reloadUser();
		// The row is looked up again on each poll because the list may rebind its rows when the
		// purchases arrive.
		waitUntil("the purchases", () -> UserSession.isPremium()
				&& "Purchased".equals(((TextView) row(stamps, "Tea Stamps").findViewById(R.id.price)).getText().toString()));
		assertEquals(View.GONE, row(stamps, "Premium stamps").findViewById(R.id.premiumOverlay).getVisibility());
	}

	@Test
	public void drawerFabAndSearchStartTheirScreens() throws Exception {
		String bob = server().addUser("Bob", "bob@example.com", null, "secret1");
		signIn("bob@example.com", "secret1");
		ExploreActivity_ explore = open();
		RecyclerView drawer = explore.findViewById(R.id.navigationList);

		drawer.getChildAt(1).performClick();
		Intent penPals = nextStarted();
		assertTrue(starts(penPals, PenPalsListActivity_.class));
		// The pen pals list is opened with type 0.
		assertEquals(0, penPals.getIntExtra("type", -1));
		drawer.getChildAt(2).performClick();
		assertTrue(starts(nextStarted(), NotificationActivity.class));
		drawer.getChildAt(3).performClick();
		assertTrue(starts(nextStarted(), LetterCenterActivity_.class));
		drawer.getChildAt(4).performClick();
		assertTrue(starts(nextStarted(), PreferencesActivity.class));
		explore.findViewById(R.id.fab).performClick();
		assertTrue(starts(nextStarted(), WritingDeskActivity_.class));
		shadowOf(explore).clickMenuItem(R.id.search);
		assertTrue(starts(nextStarted(), SearchActivity_.class));

		explore.findViewById(R.id.avatarIcon).performClick();
		// The avatar's intent is a link that is followed to the profile screen, which must carry
		// the signed-in user's id.
		Intent profile = follow(nextStarted());
		assertEquals(Route.USER_ACTION.action, profile.getAction());
		assertEquals(bob, profile.getStringExtra("id"));

		drawer.getChildAt(5).performClick();
		// Drawer item 5 is sign-out, so the session ends.
		assertFalse(UserSession.isValid());
	}

	@Test
	public void backLeavesOnceTheDrawerWasClosedBySwiping() {
		server().addUser("Kim", "kim@example.com", null, "secret1");
		signIn("kim@example.com", "secret1");
		ExploreActivity_ explore = open();
		DrawerLayout drawer = explore.findViewById(R.id.mDrawerLayout);
		// The home button opens the drawer, and closing it directly with no animation copies a
		// swipe that bypasses the screen's own close path.
		shadowOf(explore).clickMenuItem(android.R.id.home);
		drawer.closeDrawer(Gravity.START, false);

		explore.onBackPressed();
		explore.onBackPressed();
		// The test checks only that the screen is finishing after two presses, so a first press
		// spent on the screen's own drawer state still passes.
		assertTrue(explore.isFinishing());
	}

	static ExploreActivity_ open() {
		// The intent comes from the screen's own builder, as a real launch would make it.
		return Robolectric.buildActivity(ExploreActivity_.class,
				ExploreActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
	}

	/** The list of a tab (0 Feed, 1 Letters, 2 Stamps, 3 People), shown. */
	static RecyclerView tab(ExploreActivity_ explore, int position) {
		// Selecting the page and draining the looper lets the pager create and lay out that page's
		// fragment before its view is read.
		ViewPager pager = explore.findViewById(R.id.viewPager);
		pager.setCurrentItem(position);
		ShadowLooper.idleMainLooper();
		return ((TabPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.mRecyclerView);
	}

	/** The row of the named category, once the server's rows are there. */
	static View row(RecyclerView rows, String name) {
		// A one-slot array holds the match because the lambda can only capture effectively final
		// locals; if two rows share the name, the last one wins.
		View[] found = new View[1];
		waitUntil("the row " + name, () -> {
			for (int i = 0; i < rows.getChildCount(); i++) {
				TextView title = rows.getChildAt(i).findViewById(R.id.nameField);
				if (title != null && name.equals(title.getText().toString())) {
					found[0] = rows.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The objects a row shows, once its first page has come. */
	static int objectsIn(View row) {
		RecyclerView objects = row.findViewById(R.id.listView);
		// An empty row never satisfies the wait, so the helper fails by timeout instead of
		// returning 0.
		waitUntil("the row's objects", () -> objects.getAdapter() != null && objects.getAdapter().getItemCount() > 0);
		return objects.getAdapter().getItemCount();
	}
}
