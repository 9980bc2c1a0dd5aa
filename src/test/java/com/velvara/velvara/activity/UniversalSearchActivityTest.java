/*
 * Tests the search screen in its three modes. UNIVERSAL shows letters and writers together, while
 * LETTER and WRITER show a single list. Letters come from deliverOpenLetters, and results arrive
 * asynchronously. Tapping a row starts the writer's fridge, the letter's detail, or a narrower or
 * wider search that carries the same text.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.activity.UniversalSearchActivity.SearchType;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

public class UniversalSearchActivityTest extends AppCase {

	private static UniversalSearchActivity_ open(Intent intent) {
		return Robolectric.buildActivity(UniversalSearchActivity_.class, intent).setup().get();
	}

	private static int rows(ListView list) {
		// The ListView wraps its adapter in a HeaderViewListAdapter, and counting the wrapped
		// adapter leaves out header and footer rows. With no adapter yet the count is 0, so waits
		// can poll before results come.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void typedTextFindsLettersAndWritersTogether() throws IOException {
		String marigold = server().addUser("Marigold", "marigold@example.com", null, "secret1");
		server().addUser("Basil", "basil@example.com", null, "secret1");
		deliverOpenLetters("basil@example.com", "secret1", "Marigolds in the garden", "Rain again");
		// As the main screen's search button starts it.
		UniversalSearchActivity_ search = open(new Intent(RuntimeEnvironment.getApplication(), UniversalSearchActivity_.class));
		ListView letters = search.findViewById(R.id.lettersResultList);
		ListView writers = search.findViewById(R.id.writersResultList);

		((EditText) search.findViewById(R.id.searchField)).setText("marigold");

		// Both lists are made visible once results arrive.
		waitUntil("the results", () -> letters.getVisibility() == View.VISIBLE && writers.getVisibility() == View.VISIBLE);
		// Only "Marigolds in the garden" matches "marigold", so letters and writers count one
		// each.
		assertEquals(1, rows(letters));
		assertEquals("1 LETTER", search.lettersCountField.getText().toString());
		assertEquals("1 WRITER", search.writersCountField.getText().toString());

		shadowOf(writers).performItemClick(1);
		Intent fridge = shadowOf(search).getNextStartedActivity();
		assertTrue(starts(fridge, FridgeActivity_.class));
		assertEquals(marigold, fridge.getStringExtra("userId"));

		// In universal mode a letters result opens a letter-only search for the same text, not the
		// letter itself.
		shadowOf(letters).performItemClick(0);
		Intent letterSearch = shadowOf(search).getNextStartedActivity();
		assertTrue(starts(letterSearch, UniversalSearchActivity_.class));
		assertEquals(SearchType.LETTER, letterSearch.getSerializableExtra("searchType"));
		assertEquals("marigold", letterSearch.getStringExtra("searchContent"));
	}

	@Test
	public void letterSearchListsLettersAndOpensOne() throws IOException {
		server().addUser("Hal", "hal@example.com", null, "secret1");
		deliverOpenLetters("hal@example.com", "secret1", "Harbour lights", "Harbour fog", "Inland");
		UniversalSearchActivity_ search = open(UniversalSearchActivity_.intent(RuntimeEnvironment.getApplication())
				.searchContent("harbour").searchType(SearchType.LETTER).get());
		ListView list = search.findViewById(R.id.listView);

		// "Harbour lights" and "Harbour fog" match "harbour", and "Inland" does not, so two rows
		// are expected.
		waitUntil("the letters", () -> rows(list) == 2);

		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertTrue(starts(detail, LetterDetailActivity_.class));
		assertEquals(search.letterAdapter.getItem(0).getId(), detail.getStringExtra("id"));
		assertEquals(0, detail.getIntExtra("type", -1));
	}

	@Test
	public void writerSearchListsWritersAndBackReturnsToTheSearchOfBoth() {
		String juniper = server().addUser("Juniper", "juniper@example.com", null, "secret1");
		UniversalSearchActivity_ search = open(UniversalSearchActivity_.intent(RuntimeEnvironment.getApplication())
				.searchContent("junip").searchType(SearchType.WRITER).get());
		ListView list = search.findViewById(R.id.listView);

		waitUntil("the writer", () -> rows(list) == 1);
		shadowOf(list).performItemClick(0);
		assertEquals(juniper, shadowOf(search).getNextStartedActivity().getStringExtra("userId"));

		// Cancel starts a universal search that carries the typed text back.
		search.findViewById(R.id.cancelButton).performClick();
		Intent universal = shadowOf(search).getNextStartedActivity();
		assertTrue(starts(universal, UniversalSearchActivity_.class));
		assertEquals(SearchType.UNIVERSAL, universal.getSerializableExtra("searchType"));
		assertEquals("junip", universal.getStringExtra("searchContent"));
	}
}
