/*
 * Opens another user's fridge with FridgeActivity_ and checks what a signed-in visitor can do
 * there: see their open letters and name, add and remove them as a pen pal, recover when the
 * server refuses the request, write to them, and like a letter. Results are read from the server
 * through a second OtherDevice session, and the tests poll for each change, since requests finish
 * after the click.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.fragment.FridgeFragment;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FridgeActivityTest extends AppCase {

	private static FridgeActivity_ open(String userId) {
		// The fridge's owner is chosen by the userId extra.
		return Robolectric.buildActivity(FridgeActivity_.class,
				FridgeActivity_.intent(RuntimeEnvironment.getApplication()).userId(userId).get()).setup().get();
	}

	/** A tap as the finger makes it: down, then up. */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	private static int penpalsOf(OtherDevice device) {
		// Counts the pen pals of the device's own user, as the server reports them.
		return device.call("GET", "/api/v1/my/penpals", null).getAsJsonArray().size();
	}

	@Test
	public void showsAUsersFridgeAndAddsAndRemovesThemAsPenPal() throws Exception {
		String zoe = server().addUser("Zoe", "zoe@example.com", null, "secret1");
		server().addUser("Kim", "kim@example.com", null, "secret1");
		deliverOpenLetters("zoe@example.com", "secret1", "Zoe's open letter");
		signInOlder("kim@example.com", "secret1");
		OtherDevice kim = OtherDevice.signIn("kim@example.com", "secret1");

		FridgeActivity_ screen = open(zoe);
		FridgeFragment fridge = MainActivityTest.shown(screen, FridgeFragment.class);
		waitUntil("Zoe's fridge", () -> shownText(fridge.getView()).contains("Zoe's open letter"));
		assertTrue(shownText(fridge.getView()).contains("Zoe"));
		// On another user's fridge the activity log stays hidden.
		assertEquals(View.GONE, fridge.getView().findViewById(R.id.activityLog).getVisibility());

		View penpals = fridge.getView().findViewById(R.id.penpalsButton);
		tap(penpals);
		waitUntil("the pen pal", () -> penpalsOf(kim) == 1);
		// The second tap waits until the button is clickable again, so it is not sent while the
		// first request is still running.
		waitUntil("the button back", penpals::isClickable);
		tap(penpals);
		waitUntil("no pen pal", () -> penpalsOf(kim) == 0);
	}

	@Test
	public void aPenPalRequestTheServerRefusesLeavesTheButtonWorking() {
		String ula = server().addUser("Ula", "ula@example.com", null, "secret1");
		String vern = server().addUser("Vern", "vern@example.com", null, "secret1");
		signInOlder("vern@example.com", "secret1");
		FridgeFragment fridge = MainActivityTest.shown(open(ula), FridgeFragment.class);
		waitUntil("Ula's fridge", () -> shownText(fridge.getView()).contains("Ula"));
		// The block is made after the fridge has loaded, so the screen still offers the pen pal
		// button that the server will now refuse.
		OtherDevice.signIn("ula@example.com", "secret1").call("POST", "/api/v1/users/" + vern + "/block", null);

		View penpals = fridge.getView().findViewById(R.id.penpalsButton);
		tap(penpals);
		// Passes only if the refused request gives the button back.
		waitUntil("the button back", penpals::isClickable);
	}

	@Test
	public void writesToTheUserWhoseFridgeIsShown() {
		String ray = server().addUser("Ray", "ray@example.com", null, "secret1");
		server().addUser("Ada", "ada@example.com", null, "secret1");
		signInOlder("ada@example.com", "secret1");

		FridgeActivity_ screen = open(ray);
		MainActivityTest.shown(screen, FridgeFragment.class);
		screen.findViewById(R.id.rightButton).performClick();
		Intent desk = nextStarted();
		assertTrue(starts(desk, WritingDeskActivity_.class));
		// The writing desk gets the fridge's owner as a parcelled ShortUser, and its id must
		// match.
		assertEquals(ray, ((ShortUser) Parcels.unwrap(desk.getParcelableExtra("savedUser")))._id);
	}

	@Test
	public void likesALetterOnTheFridgeFromItsCell() throws Exception {
		String gus = server().addUser("Gus", "gus@example.com", null, "secret1");
		server().addUser("Hal", "hal@example.com", null, "secret1");
		deliverOpenLetters("gus@example.com", "secret1", "Like me");
		signInOlder("hal@example.com", "secret1");
		OtherDevice hal = OtherDevice.signIn("hal@example.com", "secret1");

		FridgeFragment fridge = MainActivityTest.shown(open(gus), FridgeFragment.class);
		waitUntil("the letter", () -> shownText(fridge.getView()).contains("Like me"));
		fridge.getView().findViewById(R.id.likeButton).performClick();
		// The letter's id is read from the server's fridge list, whose first entry is the only
		// letter delivered.
		String id = hal.call("GET", "/api/v1/users/" + gus + "/fridge", null).getAsJsonArray().get(0).getAsJsonObject().get("_id").getAsString();
		waitUntil("the like", () -> hal.read(id).get("like_count").getAsInt() == 1);
	}
}
