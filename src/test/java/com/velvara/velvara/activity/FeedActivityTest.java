/*
 * Opens feed screens in the two ways a user reaches them. A category header in an Explore row
 * leads to a tag feed, and a letter's tag link leads to the letters with that tag. A direct
 * stamp-book link shows the book as a grid. The Explore helpers from ExploreActivityTest find the
 * rows. Each link is followed to the screen intent that builds a FeedActivity_, which then shows a
 * staggered grid that the list menu item turns into a linear list.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.util.Route;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A whole feed category from its Explore row, and the letters of a tag from a letter's tag link. */
@Config(qualifiers = "h3000dp")
public class FeedActivityTest extends AppCase {

	@Test
	public void aRowHeaderOpensItsFeedAsAGridThatTurnsIntoAList() throws Exception {
		server().addUser("Fay", "fay@example.com", null, "secret1");
		signIn("fay@example.com", "secret1");
		// Eleven letters are one more than a page of ten, so the row needs a second page to show
		// them all.
		for (int i = 1; i <= 11; i++) {
			writeOpenLetter("Autumn letter " + i, "autumn");
		}
		View autumn = ExploreActivityTest.row(ExploreActivityTest.tab(ExploreActivityTest.open(), 1), "#autumn");
		// The row shows the first page of ten, and the next page as it scrolls to its end.
		ExploreActivityTest.objectsIn(autumn);
		RecyclerView row = autumn.findViewById(R.id.listView);
		// A large sideways scroll reaches the row's end, which asks for the next page and brings
		// the count to 11.
		row.scrollBy(10000, 0);
		waitUntil("the row's second page", () -> row.getAdapter().getItemCount() == 11);
		autumn.findViewById(R.id.category).performClick();

		Intent link = nextStarted();
		// The header links to the tag's feed by its id, "letters-tag-" plus the tag.
		assertEquals("velvara://feeds/letters/letters-tag-autumn", link.getDataString());
		FeedActivity_ feed = Robolectric.buildActivity(FeedActivity_.class, follow(link)).setup().get();
		RecyclerView grid = feed.findViewById(R.id.mRecyclerView);
		assertTrue(grid.getLayoutManager() instanceof StaggeredGridLayoutManager);
		// The feed screen starts with all 11 letters, not just the first page.
		assertEquals(11, grid.getAdapter().getItemCount());
		assertEquals("#autumn", feed.getSupportActionBar().getTitle().toString());

		shadowOf(feed).clickMenuItem(R.id.menu_list_view);
		assertTrue(grid.getLayoutManager() instanceof LinearLayoutManager);
		// Only the layout changes: the adapter and its 11 items stay.
		assertEquals(11, grid.getAdapter().getItemCount());
	}

	@Test
	public void aStampBookOpensAsAGridOfAllItsStampsUnderTheBooksHeader() throws Exception {
		String book = server().addStampBook("Sea Shells", 299);
		server().addStamp(book, "Conch", null);
		server().addStamp(book, "Cowrie", null);
		server().addStamp(book, "Scallop", null);
		server().addUser("Ivy", "ivy@example.com", null, "secret1");
		signIn("ivy@example.com", "secret1");

		// The book's feed is reached directly by a link built from "stamps-book-" and the book's
		// id.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("velvara://feeds/stamps/stamps-book-" + book));
		FeedActivity_ feed = Robolectric.buildActivity(FeedActivity_.class, follow(link)).setup().get();
		RecyclerView grid = feed.findViewById(R.id.mRecyclerView);
		// Waiting for more than one item lets the book's stamps arrive, not only its header.
		waitUntil("the book's stamps", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
		// The book's header and its three stamps.
		assertEquals(4, grid.getAdapter().getItemCount());
	}

	@Test
	public void aTagOfALetterOpensTheLettersWithThatTag() throws Exception {
		server().addUser("Gus", "gus@example.com", null, "secret1");
		signIn("gus@example.com", "secret1");
		Letter roses = writeOpenLetter("Roses are red", "roses");
		writeOpenLetter("Violets are blue");
		ObjectActivity letter = Robolectric.buildActivity(ObjectActivity.class,
				follow(new Intent(Intent.ACTION_VIEW, Uri.parse(Route.getUri("letters", roses.get_id()))))).setup().get();
		TextView tags = letter.findViewById(R.id.tags);
		// Only "roses" shows, the letter's only tag, so the single clickable span is the first
		// one.
		waitUntil("the letter's tags", () -> tags.getText().toString().equals("roses"));
		((Spanned) tags.getText()).getSpans(0, tags.length(), ClickableSpan.class)[0].onClick(tags);

		Intent screen = follow(nextStarted());
		assertEquals(Route.TAG_ACTION.action, screen.getAction());
		FeedActivity_ tagged = Robolectric.buildActivity(FeedActivity_.class, screen).setup().get();
		RecyclerView grid = tagged.findViewById(R.id.mRecyclerView);
		// Of the two letters, only the one tagged "roses" belongs in this feed.
		waitUntil("the tagged letters", () -> grid.getAdapter().getItemCount() == 1);
		// This title is the bare tag, unlike the "#autumn" title of a feed opened from a category
		// header.
		assertEquals("roses", tagged.getSupportActionBar().getTitle().toString());
		assertTrue(shownText(grid).contains("Roses are red"));
	}
}
