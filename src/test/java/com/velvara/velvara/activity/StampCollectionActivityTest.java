/*
 * Tests the stamp chooser list and the path a stamp takes from the writing desk through the
 * chooser and the stamp roller onto a sent letter. Purchases reach UserSession at sign-in, and the
 * books are loaded into the writing-desk helper's store by the stamp REST client. The chooser's
 * list reflects both. Rows are read by asking the list's adapter for views directly. The desk side
 * uses the helpers of WritingDeskActivityTest.
 */
package com.velvara.velvara.activity;

import static com.velvara.velvara.activity.WritingDeskActivityTest.awaitLetter;
import static com.velvara.velvara.activity.WritingDeskActivityTest.client;
import static com.velvara.velvara.activity.WritingDeskActivityTest.deliverOpen;
import static com.velvara.velvara.activity.WritingDeskActivityTest.newDesk;
import static com.velvara.velvara.activity.WritingDeskActivityTest.signInAs;
import static com.velvara.velvara.activity.WritingDeskActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jess.ui.TwoWayGridView;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.StampCollection;
import com.velvara.velvara.view.StampCollectionCell;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 41 (stamp-service user and purchases synced at sign-in) as the stamp chooser shows it, and job 14: a
 * stamp chosen from a book of the collection goes on the letter.
 */
public class StampCollectionActivityTest extends AppCase {

	@Test
	public void signInSyncsThePurchasesAndTheBoughtBookIsListedFirst() {
		String userId = server().addUser("Cal", "cal@example.com", null, "secret1");
		String bookId = server().addStampBook("Trains", 399);
		server().addStamp(bookId, "Engine", "1st");
		server().recordPurchase(userId, "Book", bookId);
		signIn("cal@example.com", "secret1");
		// The purchases are fetched after sign-in returns, so the test waits for them before the
		// chooser reads the session.
		waitUntil("the purchases", () -> !UserSession.getBookPurchases().isEmpty());
		// The stamp books, loaded as the writing desk loads them before it opens this screen.
		VelvaraApplication.getInstance().getStampRestClient().getStampBooks(new CallbackFactory.StampBooksCallBack());
		// The callback stores each book in the writing-desk helper, so the wait is on the test's
		// own book id appearing there; a chooser built earlier could lack it.
		waitUntil("the books", () -> VelvaraApplication.getInstance().writingDeskHelper().getWithId(StampCollection.class, bookId) != null);

		StampCollectionActivity_ chooser = Robolectric.buildActivity(StampCollectionActivity_.class).setup().get();
		ListView list = chooser.findViewById(R.id.listView);
		// With one bought book, row 0 is the "Your stamps" header, row 1 is the bought book marked
		// Purchased, row 2 is the "Available stamps" header, and available books start at row 3.
		assertEquals("Your stamps", text(row(list, 0), R.id.headerTitle));
		assertEquals("Trains", text(row(list, 1), R.id.collectionName));
		assertEquals("Purchased", text(row(list, 1), R.id.purchaseButton));
		assertEquals("Available stamps", text(row(list, 2), R.id.headerTitle));
		// Birds of the World is not added by this test and its position is not fixed, so every row
		// after the headers is scanned; the value stays null if the book is missing.
		String birdsPrice = null;
		for (int i = 3; i < list.getAdapter().getCount(); i++) {
			if ("Birds of the World".equals(text(row(list, i), R.id.collectionName))) {
				birdsPrice = text(row(list, i), R.id.purchaseButton);
			}
		}
		assertEquals("$1.99", birdsPrice);
	}

	@Test
	public void theAvailableBooksAreListedByCategory() {
		server().addUser("Dot", "dot@example.com", null, "secret1");
		String bookId = server().addStampBook("Trains", 399);
		signIn("dot@example.com", "secret1");
		VelvaraApplication.getInstance().getStampRestClient().getStampBooks(new CallbackFactory.StampBooksCallBack());
		waitUntil("the books", () -> VelvaraApplication.getInstance().writingDeskHelper().getWithId(StampCollection.class, bookId) != null);

		StampCollectionActivity_ chooser = Robolectric.buildActivity(StampCollectionActivity_.class).setup().get();
		ListView list = chooser.findViewById(R.id.listView);
		// With no purchases the list starts straight with the "Available stamps" header and has no
		// "Your stamps" section.
		assertEquals("Available stamps", text(row(list, 0), R.id.headerTitle));
		// Trains, a Classic book added last, joins Velvara Classics ahead of the Nature book.
		assertEquals("Velvara Classics", text(row(list, 1), R.id.collectionName));
		assertEquals("Trains", text(row(list, 2), R.id.collectionName));
		assertEquals("Birds of the World", text(row(list, 3), R.id.collectionName));
	}

	@Test
	public void anotherUsersSignInReplacesThePurchases() {
		String eveId = server().addUser("Eve", "eve@example.com", null, "secret1");
		String finId = server().addUser("Fin", "fin@example.com", null, "secret1");
		String bookId = server().addStampBook("Maps", 299);
		server().recordPurchase(eveId, "Book", bookId);
		// Fin's only purchase is a premium subscription, with no book, while Eve has a book and no
		// premium.
		server().recordPurchase(finId, "UserPremium", "com.velvara.velvara.premium.monthly.99");

		signIn("eve@example.com", "secret1");
		waitUntil("Eve's purchases", () -> !UserSession.getBookPurchases().isEmpty());
		assertFalse(UserSession.isPremium());
		signIn("fin@example.com", "secret1");
		// One wait checks both sides: Fin's premium has arrived and Eve's book is gone, so a
		// second sign-in replaces the session's purchases rather than adding to them.
		waitUntil("Fin's purchases in place of Eve's", () -> UserSession.isPremium() && UserSession.getBookPurchases().isEmpty());
	}

	@Test
	public void aStampChosenFromABookGoesOnTheLetter() {
		WritingDeskActivityTest.startAsOnADevice();
		server().addUser("Sal", "sal@example.com", null, "secret1");
		signInAs("Sal");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		// Tapping the desk's stamp starts the chooser for a result.
		desk.findViewById(R.id.stampImageView).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(desk).getNextStartedActivityForResult();
		assertTrue(starts(chooser.intent, StampCollectionActivity_.class));

		StampCollectionActivity_ books = Robolectric.buildActivity(StampCollectionActivity_.class, chooser.intent).setup().get();
		ListView list = books.findViewById(R.id.listView);
		ListAdapter cells = list.getAdapter();
		for (int i = 0; i < cells.getCount(); i++) {
			// Cells are made from the adapter with no convert view, so every position can be
			// reached whether or not the ListView has laid it out.
			StampCollectionCell cell = (StampCollectionCell) cells.getView(i, null, list);
			if (cell.getItem().getStampCount() >= 0 && "Velvara Classics".equals(cell.getItem().getName())) {
				cell.findViewById(R.id.imageView).performClick();
			}
		}
		// Clicking the book's image starts the roller for a result.
		ShadowActivity.IntentForResult book = shadowOf(books).getNextStartedActivityForResult();
		assertTrue(starts(book.intent, StampRollerActivity_.class));

		// The book comes over a device's network, after the screen's first frame has made its menu.
		server().setLatency(300);
		StampRollerActivity_ roller = Robolectric.buildActivity(StampRollerActivity_.class, book.intent).setup().get();
		waitUntil("the book's stamps", () -> roller.stampRollerAdaptor != null);
		server().setLatency(0);
		TwoWayGridView stamps = roller.findViewById(R.id.stampRollerView);
		// getChildAt(i) assumes the grid's child i shows adapter item i, that is, the grid has
		// laid out its items from the first.
		for (int i = 0; i < roller.stampRollerAdaptor.getCount(); i++) {
			if ("Red Letter".equals(roller.stampRollerAdaptor.getItem(i).getName())) stamps.getChildAt(i).performClick();
		}
		// Confirming finishes the roller. Its result is forwarded by hand to the chooser, which
		// finishes in turn, and the chooser's result to the desk: the two hops the system would
		// make.
		shadowOf(roller).clickMenuItem(R.id.menu_check);
		shadowOf(books).receiveResult(book.intent, shadowOf(roller).getResultCode(), shadowOf(roller).getResultIntent());
		assertTrue(books.isFinishing());
		shadowOf(desk).receiveResult(chooser.intent, shadowOf(books).getResultCode(), shadowOf(books).getResultIntent());
		assertEquals("Red Letter", desk.savedLetter.getStamp().getName());

		// The letter is written and delivered, then awaited among the sent letters by its id, to
		// show the chosen stamp survives sending.
		write(desk, "Stamped by hand");
		deliverOpen(desk);
		String id = desk.savedLetter.get_id();
		assertEquals("Red Letter", awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(id)).getStamp().getName());
	}

	/**
	 * Each call builds a fresh row view, which is enough for reading its text.
	 */
	private static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
