/*
 * Tests the pen-pal search screen against the server through the app's own client, without
 * initializeCore. Setting the search field's text starts a query. Each wait reads the ListView's
 * wrapped adapter, because the list has a header row. The second test checks that each new query
 * replaces the earlier rows, and that a query with no match hides the list.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddPenPalsSearchActivityTest extends AppCase {

	@Test
	public void typingANameFindsTheWriterAndOpensTheirFridge() {
		String penny = server().addUser("Penelope", "penelope@example.com", null, "secret1");
		AddPenPalsSearchActivity_ search = Robolectric.buildActivity(AddPenPalsSearchActivity_.class).setup().get();
		ListView list = search.findViewById(R.id.listView);

		((EditText) search.findViewById(R.id.searchField)).setText("Penelope");
		// The list's adapter is a HeaderViewListAdapter, so results are counted on the wrapped
		// adapter, which leaves out the header.
		waitUntil("the writer", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

		// Position 0 is the header, so position 1 is the first result.
		shadowOf(list).performItemClick(1);
		Intent opened = shadowOf(search).getNextStartedActivity();
		assertTrue(starts(opened, FridgeActivity_.class));
		// The fridge screen receives the id that addUser returned for Penelope.
		assertEquals(penny, opened.getStringExtra("userId"));
	}

	@Test
	public void eachNewQueryShowsItsOwnResults() {
		server().addUser("Cleo Ash", "ash@example.com", null, "secret1");
		server().addUser("Cleo Birch", "birch@example.com", null, "secret1");
		server().addUser("Pike", "pike@example.com", null, "secret1");
		AddPenPalsSearchActivity_ search = Robolectric.buildActivity(AddPenPalsSearchActivity_.class).setup().get();
		ListView list = search.findViewById(R.id.listView);
		EditText field = search.findViewById(R.id.searchField);
		Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

		field.setText("cleo");
		// "cleo" matches both Cleo users and not Pike, and the list must also show the "2 MATCHES"
		// text.
		waitUntil("the two writers", () -> rows.getCount() == 2 && shownText(list).contains("2 MATCHES"));
		settle(); // the user reads them: the list's next page comes back empty
		field.setText("pike");
		// The count has to fall to exactly 1, so no rows from the "cleo" query may remain.
		waitUntil("the one writer", () -> rows.getCount() == 1 && shownText(list).contains("1 MATCHES"));
		assertTrue(shownText(list).contains("Pike"));
		settle();
		field.setText("nobody here");
		// With no match, the whole list is hidden rather than shown empty.
		waitUntil("no writers", () -> rows.getCount() == 0 && list.getVisibility() == View.GONE);
	}
}
