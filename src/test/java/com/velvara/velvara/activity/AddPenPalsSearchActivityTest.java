package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
		waitUntil("the writer", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

		shadowOf(list).performItemClick(1);
		Intent opened = shadowOf(search).getNextStartedActivity();
		assertTrue(starts(opened, FridgeActivity_.class));
		assertEquals(penny, opened.getStringExtra("userId"));
	}
}
