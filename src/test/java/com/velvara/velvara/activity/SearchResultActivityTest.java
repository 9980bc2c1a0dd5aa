/*
 * Delivers two open letters and opens the results screen for a letter search (search type 0) on a
 * word that only one of them contains. The screen must list exactly that match, and tapping it
 * must open the letter detail screen.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

public class SearchResultActivityTest extends AppCase {

	@Test
	public void letterSearchListsTheMatchesAndOpensOne() throws IOException {
		server().addUser("Sam", "sam@example.com", null, "secret1");
		deliverOpenLetters("sam@example.com", "secret1", "Moonlight over the bay", "Rain again");
		SearchResultActivity_ results = Robolectric.buildActivity(SearchResultActivity_.class, SearchResultActivity_
				.intent(RuntimeEnvironment.getApplication()).searchContent("Moonlight").searchType(0).get()).setup().get();
		ListView list = results.findViewById(R.id.listView);
		// The adapter is a HeaderViewListAdapter around the results, so counts come from the
		// wrapped adapter; the wait also covers the adapter not being set yet.
		waitUntil("the results", () -> list.getAdapter() != null
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

		// ListView positions count header views, so the single result sits at position 1 behind
		// one header.
		shadowOf(list).performItemClick(1);
		Intent opened = shadowOf(results).getNextStartedActivity();
		assertTrue(starts(opened, LetterDetailActivity_.class));
	}
}
