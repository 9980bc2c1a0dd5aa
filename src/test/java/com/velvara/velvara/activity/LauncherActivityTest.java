/*
 * Checks how the launcher starts the app. On a first launch it shows the logo animation, then
 * opens the login screen and clears the first-launch flag. With that flag off and no session, it
 * opens login at once on the sign-in tab. With a stored session, it reloads the user and opens
 * Explore. The "SplashScreen" flag in the "LauncherActivity" preferences chooses between the first
 * route and the others.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.SignInFragment_;
import com.velvara.velvara.global.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start's three routes: first launch, no session, a stored session. */
public class LauncherActivityTest extends AppCase {

	@Test
	public void firstLaunchShowsTheWelcomeAnimationThenTheLoginScreen() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		assertNotNull(launcher.findViewById(R.id.logoImageView).getAnimation());
		// Right after setup nothing has started yet, because login follows the animation.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		Intent login = nextStarted();
		assertTrue(starts(login, LoginFacadeActivity_.class));
		// Reading true as the default means the flag must have been written false.
		assertFalse(launcher.getSharedPreferences("LauncherActivity", Context.MODE_PRIVATE).getBoolean("SplashScreen", true));
	}

	@Test
	public void launchWithoutSessionOpensTheLoginScreenAtOnce() {
		// Setting the flag false skips the first-launch route, so the launcher goes straight to
		// choosing by session.
		RuntimeEnvironment.getApplication().getSharedPreferences("LauncherActivity", Context.MODE_PRIVATE)
				.edit().putBoolean("SplashScreen", false).commit();
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// Without the first-launch route the logo view is not in the layout at all.
		assertNull(launcher.findViewById(R.id.logoImageView));

		ShadowLooper.idleMainLooper();
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(starts(login, LoginFacadeActivity_.class));

		LoginFacadeActivity_ facade = Robolectric.buildActivity(LoginFacadeActivity_.class, login).setup().get();
		assertTrue(facade.findViewById(R.id.signInTab).isSelected());
		// The sign-in fragment is found by the tag made of its class's simple name.
		assertNotNull(facade.getSupportFragmentManager().findFragmentByTag(SignInFragment_.class.getSimpleName()));
	}

	@Test
	public void launchWithStoredSessionReloadsTheUserAndOpensExplore() {
		server().addUser("Ada", "ada@example.com", null, "secret1");
		signIn("ada@example.com", "secret1");
		UserSession.getUser();

		Robolectric.buildActivity(LauncherActivity.class).setup();
		Intent explore = nextStarted();
		assertTrue(starts(explore, ExploreActivity_.class));
		// The user's name is read after the launch, once the launcher has reloaded it.
		assertEquals("Ada", UserSession.getUser().getName());
		// Setting up Explore from the launcher's intent checks that this intent is enough to start
		// the screen.
		Robolectric.buildActivity(ExploreActivity_.class, explore).setup();
	}
}
