/*
 * Robolectric test of the pen-pal picker's premium rule. Hal gets two pen pals, opens the picker
 * through pickBoth() and taps both. Without premium an upgrade dialog appears and the result holds
 * only one recipient. After a subscription is recorded on the server and the user is reloaded, the
 * same taps return both ids. recipients() reads the picker's result intent, whose USER_LIST extra
 * is a comma-separated list of ids.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.UserPremium;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import retrofit.client.Response;

/** Job 26: premium, from the recipient picker, where a second pen pal needs it. */
public class MultiUserSelectorPremiumTest extends AppCase {

	@Test
	public void aSecondRecipientNeedsPremiumWhichOnlyARecordedSubscriptionGives() {
		String halId = server().addUser("Hal", "hal@example.com", null, "secret1");
		String idaId = server().addUser("Ida", "ida@example.com", null, "secret1");
		String jonId = server().addUser("Jon", "jon@example.com", null, "secret1");
		signIn("hal@example.com", "secret1");
		for (String penpal : Arrays.asList(idaId, jonId)) {
			// Each pen pal is added through the app's REST client as Hal, and each call is awaited
			// so the picker later finds both.
			AppCase.<Response>await(callback -> VelvaraApplication.getInstance().getRestClient().addPenpal(penpal, callback));
		}

		MultiUserSelectorActivity_ picker = pickBoth();
		MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
		// Tapping the second pen pal without premium raises this dialog.
		assertEquals("Upgrade to premium", alert.getTitleView().getText().toString());
		// Buy starts the subscription flow; the store can't be reached, so nothing is bought.
		alert.getActionButton(DialogAction.POSITIVE).performClick();
		// settle() lets the failed purchase attempt finish before premium is checked.
		settle();
		assertFalse(UserSession.isPremium());
		picker.findViewById(R.id.doneButton).performClick();
		// Without premium only one of the two tapped pen pals is kept.
		assertEquals(1, recipients(picker).size());

		// The purchase is recorded straight on the server rather than through the store.
		server().recordPurchase(halId, "UserPremium", UserPremium.MONTHLY_SUBSCRIPTION);
		// reloadUser fetches the user again so the session sees the new premium state.
		UserSession.reloadUser();
		waitUntil("premium", UserSession::isPremium);
		picker = pickBoth();
		picker.findViewById(R.id.doneButton).performClick();
		// Compared as sets, so the order of ids in the extra does not matter.
		assertEquals(new HashSet<>(Arrays.asList(idaId, jonId)), recipients(picker));
	}

	/** Opens the picker as the writing desk does and taps both pen pals. */
	private static MultiUserSelectorActivity_ pickBoth() {
		MultiUserSelectorActivity_ picker = Robolectric.buildActivity(MultiUserSelectorActivity_.class,
				MultiUserSelectorActivity_.intent(VelvaraApplication.getInstance()).get()).setup().get();
		RecyclerView penpals = picker.findViewById(R.id.penpalList);
		// Two children means both pen pals are bound, so the taps below hit them by position.
		waitUntil("the pen pals", () -> penpals.getChildCount() == 2);
		penpals.getChildAt(0).performClick();
		penpals.getChildAt(1).performClick();
		return picker;
	}

	private static HashSet<String> recipients(MultiUserSelectorActivity_ picker) {
		// USER_LIST holds the ids joined by commas; split gives one entry per id, and the set
		// drops duplicates. A missing extra makes getStringExtra return null and the split throw.
		String ids = shadowOf(picker).getResultIntent().getStringExtra(MultiUserSelectorActivity.USER_LIST);
		return new HashSet<>(Arrays.asList(ids.split(",")));
	}
}
