package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.StampCollection;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 41 (stamp-service user and purchases synced at sign-in) as the stamp chooser shows it. */
public class StampCollectionActivityTest extends AppCase {

	@Test
	public void signInSyncsThePurchasesAndTheBoughtBookIsListedFirst() {
		String userId = server().addUser("Cal", "cal@example.com", null, "secret1");
		String bookId = server().addStampBook("Trains", 399);
		server().addStamp(bookId, "Engine", "1st");
		server().recordPurchase(userId, "Book", bookId);
		signIn("cal@example.com", "secret1");
		waitUntil("the purchases", () -> !UserSession.getBookPurchases().isEmpty());
		// The stamp books, loaded as the writing desk loads them before it opens this screen.
		VelvaraApplication.getInstance().getStampRestClient().getStampBooks(new CallbackFactory.StampBooksCallBack());
		waitUntil("the books", () -> VelvaraApplication.getInstance().writingDeskHelper().getWithId(StampCollection.class, bookId) != null);

		StampCollectionActivity_ chooser = Robolectric.buildActivity(StampCollectionActivity_.class).setup().get();
		ListView list = chooser.findViewById(R.id.listView);
		assertEquals("Your stamps", text(row(list, 0), R.id.headerTitle));
		assertEquals("Trains", text(row(list, 1), R.id.collectionName));
		assertEquals("Purchased", text(row(list, 1), R.id.purchaseButton));
		assertEquals("Available stamps", text(row(list, 2), R.id.headerTitle));
		String birdsPrice = null;
		for (int i = 3; i < list.getAdapter().getCount(); i++) {
			if ("Birds of the World".equals(text(row(list, i), R.id.collectionName))) {
				birdsPrice = text(row(list, i), R.id.purchaseButton);
			}
		}
		assertEquals("$1.99", birdsPrice);
	}

	@Test
	public void anotherUsersSignInReplacesThePurchases() {
		String eveId = server().addUser("Eve", "eve@example.com", null, "secret1");
		String finId = server().addUser("Fin", "fin@example.com", null, "secret1");
		String bookId = server().addStampBook("Maps", 299);
		server().recordPurchase(eveId, "Book", bookId);
		server().recordPurchase(finId, "UserPremium", "com.velvara.velvara.premium.monthly.99");

		signIn("eve@example.com", "secret1");
		waitUntil("Eve's purchases", () -> !UserSession.getBookPurchases().isEmpty());
		assertFalse(UserSession.isPremium());
		signIn("fin@example.com", "secret1");
		waitUntil("Fin's purchases in place of Eve's", () -> UserSession.isPremium() && UserSession.getBookPurchases().isEmpty());
	}

	private static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
