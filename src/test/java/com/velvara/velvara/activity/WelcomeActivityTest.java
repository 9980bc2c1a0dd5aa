/*
 * Drives the first-run flow from the welcome screen to login. The welcome activity starts the
 * slide show and finishes once the main looper has run five seconds ahead. The slide show is then
 * built from that intent and paged to its last image, where the done button shows and the
 * "isFirstIn" flag already reads false; done then starts the login facade.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velvara.velvara.AppCase;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class WelcomeActivityTest extends AppCase {

	@Test
	public void welcomeShowsTheTutorialWhichEndsAtLogin() {
		WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().visible().get();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		Intent slides = nextStarted();
		assertTrue(starts(slides, SlideShowActivity_.class));
		assertTrue(welcome.isFinishing());

		SlideShowActivity_ show = Robolectric.buildActivity(SlideShowActivity_.class, slides).setup().get();
		// Starting at 1 clicks next once fewer times than there are images, e.g. four images take
		// three clicks to reach the last page.
		for (int page = 1; page < show.tutorialImageList.length; page++) {
			show.findViewById(R.id.next).performClick();
		}
		assertEquals(View.VISIBLE, show.findViewById(R.id.done).getVisibility());
		assertFalse(show.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
		show.findViewById(R.id.done).performClick();
		assertTrue(starts(shadowOf(show).getNextStartedActivity(), LoginFacadeActivity_.class));
		assertTrue(show.isFinishing());
	}
}
