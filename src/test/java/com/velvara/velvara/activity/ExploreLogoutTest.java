/*
 * Signs a premium user in, stores a feed category on the device, then presses sign-out in the
 * Explore drawer. It checks that every trace of the session goes: the stored user, key-values,
 * purchases, the cached feed category and the server cookies. The login screen must open as a new,
 * cleared task, and a later launch has to go straight to login because no session is left.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.KeyValue;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.HttpUrl;

public class ExploreLogoutTest extends AppCase {

	@Test
	public void logoutFromTheDrawerWipesTheSessionAndReturnsToTheLoginScreen() {
		String id = server().addUser("Lou", "lou@example.com", null, "secret1");
		server().recordPurchase(id, "UserPremium", "premium");
		signIn("lou@example.com", "secret1");
		waitUntil("the purchases", UserSession::isPremium);
		VelvaraApplication app = VelvaraApplication.getInstance();
		HttpUrl serverUrl = HttpUrl.parse(server().url());
		// A cookie for the server's address is present after sign-in, so its later absence proves
		// the sign-out cleared it.
		assertFalse(app.getCookieJar().loadForRequest(serverUrl).isEmpty());

		// Fetches page 1 of the feed categories so that the "letters-recent" category is stored on
		// the device before the sign-out.
		app.getRestClient().getFeedCategoriesR(1, new CallbackFactory.FeedCategoryCallback(1, 1, null));
		waitUntil("the feeds", () -> app.feedHelper().getWithId(FeedCategory.class, "letters-recent") != null);

		ExploreActivity_ explore = Robolectric.buildActivity(ExploreActivity_.class).setup().get();
		RecyclerView drawer = explore.findViewById(R.id.navigationList);
		// Drawer item 5 may lie outside the laid-out rows; scrolling to it and draining the looper
		// creates its view holder so it can be clicked.
		drawer.scrollToPosition(5);
		ShadowLooper.idleMainLooper();
		drawer.findViewHolderForAdapterPosition(5).itemView.performClick();

		Intent login = nextStarted();
		assertTrue(starts(login, LoginFacadeActivity_.class));
		// assertEquals demands exactly these two flags, so the back key cannot return to the
		// signed-out screens.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		assertFalse(UserSession.isValid());
		assertTrue(UserSession.getPrefs().where(User.class).findAll().isEmpty());
		assertTrue(UserSession.getPrefs().where(KeyValue.class).findAll().isEmpty());
		assertTrue(UserSession.getPrefs().where(Purchase.class).findAll().isEmpty());
		assertNull(app.feedHelper().getWithId(FeedCategory.class, "letters-recent"));
		assertTrue(app.getCookieJar().loadForRequest(serverUrl).isEmpty());

		// Turning off the first-launch splash makes the launcher choose its route at once, and
		// with no session left that route is login.
		RuntimeEnvironment.getApplication().getSharedPreferences("LauncherActivity", Context.MODE_PRIVATE)
				.edit().putBoolean("SplashScreen", false).commit();
		Robolectric.buildActivity(LauncherActivity.class).setup();
		assertTrue(starts(nextStarted(), LoginFacadeActivity_.class));
	}
}
