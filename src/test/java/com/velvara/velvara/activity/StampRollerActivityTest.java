/*
 * Buys a stamp book from the roller. The buy button shows the price until the stamp service has
 * recorded the purchase, and a store report on its own does not unlock the book.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.StampCollection;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Job 25: buying a stamp book from the stamp roller. */
public class StampRollerActivityTest extends AppCase {

	@Test
	public void aBookStaysLockedUntilTheStampServiceRecordsItsPurchase() {
		String userId = server().addUser("Bea", "bea@example.com", null, "secret1");
		String bookId = server().addStampBook("Ships", 299);
		server().addStamp(bookId, "Clipper", "1st");
		signIn("bea@example.com", "secret1");

		Intent intent = StampRollerActivity_.intent(VelvaraApplication.getInstance()).stampBookId(bookId).get();
		StampRollerActivity_ roller = Robolectric.buildActivity(StampRollerActivity_.class, intent).setup().get();
		Button buy = roller.findViewById(R.id.buyButton);
		// The price is loaded asynchronously; the 299 given to the server shows as "$2.99".
		waitUntil("the book's price", () -> buy.getText().toString().equals("Buy collection for $2.99"));

		// The store can't be reached, and a store report the stamp service doesn't confirm is refused.
		buy.performClick();
		// Feeds the billing callback a transaction for the book as the store would report it. The
		// server has recorded no purchase, so the label and the session must stay unchanged.
		roller.onProductPurchased(bookId, new TransactionDetails(new PurchaseInfo(
				"{\"orderId\":\"GPA.1\",\"productId\":\"" + bookId + "\",\"purchaseToken\":\"t1\"}", "sig")));
		settle();
		assertEquals("Buy collection for $2.99", buy.getText().toString());
		assertTrue(UserSession.getBookPurchases().isEmpty());

		server().recordPurchase(userId, "Book", bookId);
		// Reloading the user fetches the purchases again; only now, with the server's record, does
		// the label turn to Purchased.
		UserSession.reloadUser();
		waitUntil("the purchase", () -> buy.getText().toString().equals("Purchased"));
		List<StampCollection> books = VelvaraApplication.getInstance().writingDeskHelper().stampBooks();
		assertEquals(bookId, books.get(1).get_id());
	}
}
