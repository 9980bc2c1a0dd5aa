/*
 * Opens the app's links through the link dispatcher helper follow and checks which screen and
 * content each one produces. Each test creates data on the server, turns a URI into the screen
 * intent, and starts ObjectActivity with that intent. Because content loads asynchronously, each
 * test then polls the shown text. The tall screen qualifier gives the layouts room, so the rows
 * and list children the tests reach through getChildAt are laid out.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.util.Route;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The app's links - letters, users, stamps, retrieval links - opened through the manifest's link dispatcher. */
@Config(qualifiers = "h3000dp")
public class ObjectActivityTest extends AppCase {

	@Test
	public void aLetterTappedInAFeedRowOpensThePagerOfThatRow() throws Exception {
		server().addUser("Hal", "hal@example.com", null, "secret1");
		signIn("hal@example.com", "secret1");
		writeOpenLetter("The older letter", "pager");
		writeOpenLetter("The newer letter", "pager");
		// Opens Explore, takes tab 1 and then its "#pager" feed row, which must hold exactly the
		// two letters just written.
		View row = ExploreActivityTest.row(ExploreActivityTest.tab(ExploreActivityTest.open(), 1), "#pager");
		assertEquals(2, ExploreActivityTest.objectsIn(row));
		((RecyclerView) row.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.letter).performClick();

		Intent link = nextStarted();
		// The letter link carries a tempFeed query, so the opened pager can offer the other
		// letters of the row it came from.
		assertTrue(link.getDataString().contains("?tempFeed="));
		ObjectActivity letters = open(follow(link));
		ViewPager pager = letters.findViewById(R.id.viewPager);
		// The pager has two pages and starts at item 0, which is the tapped first child; the wait
		// below shows that this child is the newer letter.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		waitUntil("the newer letter", () -> shownText(pager).contains("The newer letter"));
	}

	@Test
	public void linksOpenTheirLetterUserStampAndRetrievedLetter() throws Exception {
		String ivy = server().addUser("Ivy", "ivy@example.com", null, "secret1");
		String stamp = server().addStamp(server().addStampBook("Garden", 0), "Blue Jay", null);
		signIn("ivy@example.com", "secret1");
		Letter letter = writeOpenLetter("A letter for the link");

		// Route.getUri builds the link for a kind and an id; follow turns it into the screen
		// intent, and open starts the screen with that intent.
		ObjectActivity shown = open(link(Route.getUri("letters", letter.get_id())));
		waitUntil("the letter", () -> shownText(shown.findViewById(R.id.fragmentContainer)).contains("A letter for the link"));
		ObjectActivity user = open(link(Route.getUri("users", ivy)));
		waitUntil("the user", () -> shownText(user.findViewById(R.id.fragmentContainer)).contains("Ivy"));
		ObjectActivity stampShown = open(link(Route.getUri("stamps", stamp)));
		waitUntil("the stamp", () -> shownText(stampShown.findViewById(R.id.fragmentContainer)).contains("Blue Jay"));
		// A retrieval link is the letter's retrieval path behind the app's scheme, and it must
		// reach the screen with the retrieve action set on its intent.
		ObjectActivity retrieved = open(link("velvara://" + letter.getAppRetrievalLinkPath()));
		assertEquals(Route.RETRIEVE_ACTION.action, retrieved.getIntent().getAction());
		waitUntil("the retrieved letter", () -> shownText(retrieved.findViewById(R.id.fragmentContainer)).contains("A letter for the link"));
	}

	@Test
	public void linksToUnknownIdsShowTheErrorNotACrash() throws Exception {
		server().addUser("Jo", "jo@example.com", null, "secret1");
		signIn("jo@example.com", "secret1");

		ObjectActivity stamp = open(link(Route.getUri("stamps", "no-such-stamp")));
		// An unknown stamp shows a toast with the error, and the write-letter button is hidden so
		// nothing can be written to the missing stamp.
		waitUntil("the error", () -> "Stamp not found".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, stamp.findViewById(R.id.writeLetter).getVisibility());
		// A profile stays empty on an unknown user; the letter screen closes on an unknown letter.
		ObjectActivity user = open(link(Route.getUri("users", "no-such-user")));
		ObjectActivity letter = open(link(Route.getUri("letters", "no-such-letter")));
		waitUntil("the letter screen to close", letter::isFinishing);
		assertFalse(user.isFinishing());
		// The unknown user's profile stays open but shows none of a loaded profile's content, such
		// as the "PO#" text.
		assertFalse(shownText(user.findViewById(R.id.fragmentContainer)).contains("PO#"));

		// A letters link without an id, and a link of a kind the dispatcher does not handle, both
		// give no screen intent at all.
		assertNull(follow(new Intent(Intent.ACTION_VIEW, Uri.parse("velvara://letters"))));
		assertNull(follow(new Intent(Intent.ACTION_VIEW, Uri.parse("velvara://drawers/1"))));
	}

	/** The screen intent the app's link dispatcher starts for a link. */
	private static Intent link(String uri) throws ClassNotFoundException {
		return follow(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	/**
	 * setup runs the activity through create, start and resume, so its views exist when it is
	 * returned.
	 */
	private static ObjectActivity open(Intent screen) {
		return Robolectric.buildActivity(ObjectActivity.class, screen).setup().get();
	}
}
