/*
 * Tests the search screen reached from Explore's search menu item, which shows user, letter and
 * stamp results in three fragment tabs. Queries are typed into the menu's SearchView. After a 300
 * ms pause in typing, the screen posts one SearchEvent.Query on the application's event bus and
 * fills each tab's RecyclerView. The helpers find a tab's list by its fragment class, count its
 * rows, and tap its first row to read the link that row opens.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.squareup.otto.Subscribe;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.event.SearchEvent;
import com.velvara.velvara.fragment.LetterSearchFragment;
import com.velvara.velvara.fragment.StampSearchFragment;
import com.velvara.velvara.fragment.UserSearchFragment;
import com.velvara.velvara.global.VelvaraApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Search, opened from Explore's menu: users, letters and stamps for one query. */
public class SearchActivityTest extends AppCase {

	@Test
	public void queryFillsTheThreeTabsAndEachResultOpensItsLink() {
		// addUser returns the new user's id, which the user result's link must end with.
		String robin = server().addUser("Robin Reed", "robin@example.com", null, "secret1");
		signIn("robin@example.com", "secret1");
		// The letter's text holds the query word, so it is the one letter result expected.
		String letter = writeOpenLetter("A robin sang at my window").get_id();
		SearchActivity_ search = searchFromExplore();

		type(search, "robin");
		// The three tabs fill independently, so the wait holds until all three counts are 1.
		waitUntil("the results", () -> count(search, UserSearchFragment.class) == 1
				&& count(search, LetterSearchFragment.class) == 1 && count(search, StampSearchFragment.class) == 1);

		assertEquals("velvara://users/" + robin, open(search, UserSearchFragment.class).getDataString());
		assertEquals("velvara://letters/" + letter, open(search, LetterSearchFragment.class).getDataString());
		// This test creates no stamp, so only the stamp link's prefix is checked.
		assertTrue(open(search, StampSearchFragment.class).getDataString().startsWith("velvara://stamps/"));
	}

	@Test
	public void typingPostsOneQueryAfterThePauseAndAnEmptyQueryNone() {
		server().addUser("Otto", "otto@example.com", null, "secret1");
		signIn("otto@example.com", "secret1");
		SearchActivity_ search = searchFromExplore();
		List<String> posted = new ArrayList<>();
		// An anonymous subscriber records every posted query; the bus delivers to the @Subscribe
		// method by its parameter type.
		Object listener = new Object() {
			@Subscribe
			public void query(SearchEvent.Query event) {
				posted.add(event.query);
			}
		};
		VelvaraApplication.getInstance().getEventBus().register(listener);

		// Three setQuery calls with no time between them restart the pause each time, so only the
		// last text is searched.
		type(search, "o");
		type(search, "ot");
		type(search, "otto");
		// At 299 ms after the last change nothing has been posted; one more millisecond makes 300
		// ms, and exactly one query, "otto", goes out.
		ShadowLooper.idleMainLooper(299, TimeUnit.MILLISECONDS);
		assertTrue(posted.isEmpty());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(1, posted.size());
		assertEquals("otto", posted.get(0));
		waitUntil("the user", () -> count(search, UserSearchFragment.class) == 1);

		// Clearing the query posts nothing even after a full second, keeps the previous user
		// result on screen and shows no toast.
		type(search, "");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, posted.size());
		assertEquals(1, count(search, UserSearchFragment.class));
		assertNull(ShadowToast.getLatestToast());
		// Unregistering stops the listener from being called after this test.
		VelvaraApplication.getInstance().getEventBus().unregister(listener);
	}

	@Test
	public void theScreenStaysFreeWhileASlowSearchRuns() {
		server().addUser("Piper Pike", "piper@example.com", null, "secret1");
		signIn("piper@example.com", "secret1");
		SearchActivity_ search = searchFromExplore();
		// With every server reply slowed by this latency, idling through the 300 ms pause must
		// return in well under 1000 ms; a search run on the main thread would hold the idle for
		// the whole delay.
		server().setLatency(1000);
		try {
			type(search, "piper");
			long start = System.currentTimeMillis();
			ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
			assertTrue("the main thread waited on the search", System.currentTimeMillis() - start < 1000);
			waitUntil("the user", () -> count(search, UserSearchFragment.class) == 1);
		} finally {
			// The latency is reset in finally so that a failed assertion still leaves the server
			// fast for later tests.
			server().setLatency(0);
		}
	}

	/**
	 * Opens Explore, taps its search item and builds the search screen from the started intent;
	 * each idle lets posted setup work finish so the options menu and its SearchView exist.
	 */
	private static SearchActivity_ searchFromExplore() {
		ExploreActivity_ explore = Robolectric.buildActivity(ExploreActivity_.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(explore).clickMenuItem(R.id.search));
		Intent intent = nextStarted();
		assertTrue(starts(intent, SearchActivity_.class));
		SearchActivity_ search = Robolectric.buildActivity(SearchActivity_.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return search;
	}

	/**
	 * setQuery with submit false stands for typing, so the result depends on the screen's
	 * text-change handling, not on a submit.
	 */
	private static void type(SearchActivity_ search, String text) {
		((SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.search).getActionView()).setQuery(text, false);
	}

	/**
	 * Scans the attached fragments for one of the tab's class and fails with the tab's name if
	 * none is attached.
	 */
	private static RecyclerView list(SearchActivity_ search, Class<? extends Fragment> tab) {
		for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(fragment)) {
				return fragment.getView().findViewById(R.id.list);
			}
		}
		throw new AssertionError("no tab " + tab.getSimpleName());
	}

	private static int count(SearchActivity_ search, Class<? extends Fragment> tab) {
		return list(search, tab).getAdapter().getItemCount();
	}

	/** Taps the tab's first result and returns the link it opens. */
	private static Intent open(SearchActivity_ search, Class<? extends Fragment> tab) {
		RecyclerView list = list(search, tab);
		// Idling lets the RecyclerView lay out its rows, since findViewHolderForAdapterPosition
		// returns null for a row that has not been laid out.
		ShadowLooper.idleMainLooper();
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		return nextStarted();
	}
}
