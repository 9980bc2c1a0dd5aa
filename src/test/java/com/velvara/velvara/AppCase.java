package com.velvara.velvara;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvara.server.StandInServer;
import com.velvara.velvara.event.SignIn;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.TestVelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.global.VelvaraApplication;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the tests: the app under Robolectric with the stand-in server (see
 * TestVelvaraApplication), and waits for the app's network callbacks, which arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	protected static StandInServer server() {
		return TestVelvaraApplication.server();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			sleep(20);
		}
	}

	/** The next activity the app started, waiting for it up to ten seconds. */
	protected static Intent nextStarted() {
		Intent[] next = new Intent[1];
		waitUntil("a started activity", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static boolean starts(Intent intent, Class<? extends Activity> screen) {
		return intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName());
	}

	/**
	 * Signs in through the app's own REST client and session callback, as the login screen does, and
	 * waits for that user's session (a test before may have left another's).
	 */
	protected static void signIn(String email, String password) {
		VelvaraApplication.getInstance().getRestClient().logInR(email, password,
				new CallbackFactory.UserCallback(SignIn.Event.SIGN_IN_WITH_VELVARA));
		waitUntil("the session", () -> UserSession.isValid() && email.equalsIgnoreCase(UserSession.getUser().getEmail()));
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
