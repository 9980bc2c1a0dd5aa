/*
 * Checks two of the core library's screens under Robolectric. The first test delivers eleven open
 * letters for a verified user and opens the profile screen from the intent that
 * Velvara.userProfileActivity starts. It then runs the main looper until the list and the header
 * are filled. The second test starts the launcher, answers the Twitter sign-on it starts, and
 * checks that it opens the profile screen and finishes. A second launcher, with the session
 * already kept, opens the same user's profile at once.
 */
package com.velvara.core.component.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvara.core.R;
import com.velvara.core.Velvara;
import com.velvara.core.component.ui.view.deprecated.LetterCell;
import com.velvara.velvara.AppCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The core's screens: a user's profile with their fridge letters, and the core's launcher. */
public class UserProfileActivityTest extends AppCase {

	@Test
	public void profileShowsTheHeaderAndEveryPageOfFridgeLetters() throws Exception {
		initializeCore();
		String wendy = server().addUser("Wendy", "wendy@example.com", null, "secret1");
		server().setVerified(wendy, true);
		// Eleven letters are more than one page, so the screen must fetch a further page before
		// its adapter holds all 11.
		String[] contents = new String[11];
		for (int i = 0; i < contents.length; i++) {
			contents[i] = "Fridge letter " + i;
		}
		deliverOpenLetters("wendy@example.com", "secret1", contents);

		Velvara.userProfileActivity(wendy);
		Intent intent = nextStarted();
		// starts compares the component's class name, so the intent must name UserProfileActivity_
		// explicitly.
		assertTrue(starts(intent, UserProfileActivity_.class));
		// The built activity receives the same intent, which carries the user id the screen loads.
		UserProfileActivity_ profile = Robolectric.buildActivity(UserProfileActivity_.class, intent).setup().get();
		RecyclerView letters = profile.findViewById(R.id.recyclerView);
		waitUntil("both pages of fridge letters", () -> letters.getAdapter().getItemCount() == 11);
		waitUntil("the header", () -> "Wendy".equals(text(profile, R.id.userName)));
		// The PO box number comes from the server, so only its format is checked.
		assertTrue(text(profile, R.id.userPoBox).matches("PO# \\d+"));
		assertEquals("Fridge views", text(profile, R.id.statOneDesc));
		assertEquals("0", text(profile, R.id.statThree));
		assertEquals(View.GONE, profile.findViewById(R.id.userBio).getVisibility());
		// The verified view is shown because of setVerified(wendy, true) above.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.verified).getVisibility());

		// The adapter count can be right before the RecyclerView has laid out any cells, so this
		// waits for children.
		waitUntil("the letter cells", () -> letters.getChildCount() > 0);
		View cell = letters.getChildAt(0);
		assertTrue(cell instanceof LetterCell);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.attachmentImageView).getVisibility());
	}

	@Test
	public void launcherSignsInWithTwitterThenOpensTheUsersProfile() {
		initializeCore();
		server().registerTwitterToken("9001", "tk-9001", "ts-9001", "Theo");
		// Makes the Twitter sign-on activity resolvable, so the launcher can start it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
				new ComponentName("com.twitter.android", "com.twitter.android.SingleSignOnActivity"));

		Velvara.launcherActivity();
		Intent start = nextStarted();
		assertTrue(starts(start, LauncherActivity_.class));
		LauncherActivity_ launcher = Robolectric.buildActivity(LauncherActivity_.class, start).setup().get();
		// With nobody signed in, the launcher's first step is to start the Twitter app's sign-on.
		Intent sso = nextStarted();
		assertEquals("com.twitter.android", sso.getComponent().getPackageName());
		// Delivers the result to the launcher for the sign-on intent it started. The extras match
		// the token registered for Twitter id 9001.
		shadowOf(launcher).receiveResult(sso, Activity.RESULT_OK,
				new Intent().putExtra("tk", "tk-9001").putExtra("ts", "ts-9001").putExtra("user_id", 9001L));
		Intent profile = nextStarted();
		assertTrue(starts(profile, UserProfileActivity_.class));
		// After opening the profile, the launcher finishes itself.
		assertTrue(launcher.isFinishing());

		// Signed in now: a new launcher opens the same profile at once.
		Robolectric.buildActivity(LauncherActivity_.class, start).setup();
		// This is the first activity the new launcher starts, so no sign-on came before it.
		Intent again = nextStarted();
		assertTrue(starts(again, UserProfileActivity_.class));
		// Both launches open the profile of the same user id.
		assertEquals(profile.getStringExtra("userId"), again.getStringExtra("userId"));
		UserProfileActivity_ theo = Robolectric.buildActivity(UserProfileActivity_.class, again).setup().get();
		waitUntil("Theo's header", () -> "Theo".equals(text(theo, R.id.userName)));
	}

	private static String text(Activity activity, int id) {
		// The cast assumes the id names a TextView; an id missing from the layout throws a
		// NullPointerException.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
