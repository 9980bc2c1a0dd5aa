package com.velvara.velvara.activity;

import static com.velvara.velvara.activity.WritingDeskActivityTest.await;
import static com.velvara.velvara.activity.WritingDeskActivityTest.client;
import static com.velvara.velvara.activity.WritingDeskActivityTest.deliverOpen;
import static com.velvara.velvara.activity.WritingDeskActivityTest.newDesk;
import static com.velvara.velvara.activity.WritingDeskActivityTest.signInAs;
import static com.velvara.velvara.activity.WritingDeskActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.jess.ui.TwoWayGridView;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.view.StampCollectionCell;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Job 14: a stamp chosen from a book of the stamp collection goes on the letter. */
public class StampCollectionActivityTest extends AppCase {

	@Before
	public void setUp() {
		WritingDeskActivityTest.startAsOnADevice();
	}

	@Test
	public void aStampChosenFromABookGoesOnTheLetter() {
		server().addUser("Sal", "sal@example.com", null, "secret1");
		signInAs("Sal");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		desk.findViewById(R.id.stampImageView).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(desk).getNextStartedActivityForResult();
		assertTrue(starts(chooser.intent, StampCollectionActivity_.class));

		StampCollectionActivity_ books = Robolectric.buildActivity(StampCollectionActivity_.class, chooser.intent).setup().get();
		ListView list = books.findViewById(R.id.listView);
		ListAdapter cells = list.getAdapter();
		for (int i = 0; i < cells.getCount(); i++) {
			StampCollectionCell cell = (StampCollectionCell) cells.getView(i, null, list);
			if (cell.getItem().getStampCount() >= 0 && "Velvara Classics".equals(cell.getItem().getName())) {
				cell.findViewById(R.id.imageView).performClick();
			}
		}
		ShadowActivity.IntentForResult book = shadowOf(books).getNextStartedActivityForResult();
		assertTrue(starts(book.intent, StampRollerActivity_.class));

		// The book comes over a device's network, after the screen's first frame has made its menu.
		server().setLatency(300);
		StampRollerActivity_ roller = Robolectric.buildActivity(StampRollerActivity_.class, book.intent).setup().get();
		waitUntil("the book's stamps", () -> roller.stampRollerAdaptor != null);
		server().setLatency(0);
		TwoWayGridView stamps = roller.findViewById(R.id.stampRollerView);
		for (int i = 0; i < roller.stampRollerAdaptor.getCount(); i++) {
			if ("Red Letter".equals(roller.stampRollerAdaptor.getItem(i).getName())) stamps.getChildAt(i).performClick();
		}
		shadowOf(roller).clickMenuItem(R.id.menu_check);
		shadowOf(books).receiveResult(book.intent, shadowOf(roller).getResultCode(), shadowOf(roller).getResultIntent());
		assertTrue(books.isFinishing());
		shadowOf(desk).receiveResult(chooser.intent, shadowOf(books).getResultCode(), shadowOf(books).getResultIntent());
		assertEquals("Red Letter", desk.savedLetter.getStamp().getName());

		write(desk, "Stamped by hand");
		deliverOpen(desk);
		String id = desk.savedLetter.get_id();
		assertEquals("Red Letter", await(c -> client().sentLettersR(1, c), l -> l.get_id().equals(id)).getStamp().getName());
	}
}
