package com.velvara.velvara;

import static org.junit.Assert.assertFalse;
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
import java.util.function.Consumer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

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

	/** Signs in through the app's own REST client and session callback, as the login screen does. */
	protected static void signIn(String email, String password) {
		VelvaraApplication.getInstance().getRestClient().logInR(email, password,
				new CallbackFactory.UserCallback(SignIn.Event.SIGN_IN_WITH_VELVARA));
		waitUntil("the session", () -> UserSession.isValid() && email.equalsIgnoreCase(UserSession.getUser().getEmail()));
	}

	/** Runs the main looper for a second, for answers a test expects to change nothing. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			sleep(20);
		}
	}

	/** Makes one of the app's REST calls and waits for its answer; a failure fails the test. */
	protected static <T> T await(Consumer<Callback<T>> call) {
		Object[] answer = new Object[1];
		call.accept(new Callback<T>() {
			@Override
			public void success(T result, Response response) {
				answer[0] = result != null ? result : response;
			}

			@Override
			public void failure(RetrofitError error) {
				answer[0] = error;
			}
		});
		waitUntil("the server's answer", () -> answer[0] != null);
		assertFalse("the server refused: " + answer[0], answer[0] instanceof RetrofitError);
		return (T) answer[0];
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
