/*
 * Checks the writer's list of pending letter requests, which loads ten requests a page. The writer
 * starts a campaign, and a second user pays for eleven requests to it. The writer's list must then
 * show ten rows, fetch the eleventh when scrolled to the end, and open the writing desk for the
 * tapped request's requester.
 */
package com.velvara.velvara.activity;

import static com.velvara.velvara.activity.LetterRequestActivityTest.startCampaign;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.LetterCampaign;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.ShortUser;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Job 29: a writer answers the pending letter requests, ten a page. */
public class PendingRequestActivityTest extends AppCase {

	@Test
	public void pendingRequestsComePagedAndOneOpensTheWritingDeskForItsRequester() {
		String zedId = server().addUser("Zed", "zed@example.com", null, "secret1");
		String annId = server().addUser("Ann", "ann@example.com", null, "secret1");
		// startCampaign from LetterRequestActivityTest sets up the writer's campaign that the
		// requests are bought for.
		LetterCampaign campaign = startCampaign(zedId, "zed@example.com");
		// Registers the payment token so that each purchase below is accepted.
		server().registerPaymentToken("tok_ann");
		signIn("ann@example.com", "secret1");
		List<String> requestIds = new ArrayList<>();
		// Eleven requests are one more than a page, so the list must fetch a second page to show
		// them all.
		for (int i = 1; i <= 11; i++) {
			String message = "Request " + i;
			// await blocks until the callback delivers the Purchase, and its purchaseable id is
			// the new request's id.
			Purchase paid = await(callback -> VelvaraApplication.getInstance().getRestClient()
					.purchaseLetterRequest(annId, "tok_ann", "stripe", message, campaign.get_id(), callback));
			requestIds.add(paid.getPurchaseableId());
		}
		// Signs in as the writer, because the pending list belongs to the signed-in user.
		signIn("zed@example.com", "secret1");

		PendingRequestActivity_ pending = Robolectric.buildActivity(PendingRequestActivity_.class,
				PendingRequestActivity_.intent(VelvaraApplication.getInstance()).get()).setup().get();
		RecyclerView list = pending.findViewById(R.id.mRecyclerView);
		waitUntil("the first page", () -> list.getAdapter().getItemCount() == 10);
		// Scrolling to index 9, the last row of the first page, has to trigger the next page,
		// bringing the count from 10 to 11.
		list.scrollToPosition(9);
		waitUntil("the second page", () -> list.getAdapter().getItemCount() == 11);

		list.scrollToPosition(0);
		// After scrolling back up, row 0's holder exists only once it is laid out again, so the
		// test waits for it.
		waitUntil("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
		RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
		assertEquals("Ann", ((TextView) first.itemView.findViewById(R.id.name)).getText().toString());
		// The first row is "Request 1", so requests are listed in the order they were bought.
		assertEquals("Request 1", ((TextView) first.itemView.findViewById(R.id.content)).getText().toString());
		first.itemView.performClick();
		Intent desk = nextStarted();
		assertTrue(starts(desk, WritingDeskActivity_.class));
		// The desk receives the tapped request's id and, as a Parceler-wrapped ShortUser, the
		// requester it answers.
		assertEquals(requestIds.get(0), desk.getStringExtra("letterRequestId"));
		assertEquals(annId, ((ShortUser) Parcels.unwrap(desk.getParcelableExtra("savedUser"))).get_id());
	}
}
