package com.velvara.velvara;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvara.core.Velvara;
import com.velvara.server.FeedsServer;
import com.velvara.server.StandInServer;
import com.velvara.velvara.event.SignIn;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.TestVelvaraApplication;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.Theme;
import com.velvara.velvara.util.RestClient;
import com.velvara.velvara.util.RetrofitCallback;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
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

	/**
	 * Opens an ACTION_VIEW link as the system does - the activity the manifest resolves it to, here
	 * the app's link dispatcher - and returns the screen intent it started, or null.
	 */
	protected static Intent follow(Intent link) throws ClassNotFoundException {
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
		assertNotNull("nothing opens " + link.getData(), target);
		Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), link).setup();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The text of every shown TextView under the view, one a line. */
	protected static String shownText(View view) {
		StringBuilder text = new StringBuilder();
		if (view.isShown() && view instanceof TextView) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(shownText(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	/** Signs in through the app's own REST client and session callback, as the login screen does. */
	protected static void signIn(String email, String password) {
		VelvaraApplication.getInstance().getRestClient().logInR(email, password,
				new CallbackFactory.UserCallback(SignIn.Event.SIGN_IN_WITH_VELVARA));
		// Another test of the class may have left its user signed in: wait for this one.
		waitUntil("the session", () -> UserSession.isValid() && email.equalsIgnoreCase(UserSession.getUser().getEmail()));
	}

	/** Signs in as the older screens do: their REST log-in, then UserManager keeps the user. */
	protected static com.velvara.velvara.model.User signInOlder(String email, String password) {
		VelvaraApplication.getInstance().getRestClient().logIn(email, password,
				into(user -> UserManager.getInstance().logIn(user, "Via Email")));
		waitUntil("the sign-in", () -> UserManager.getInstance().getCurrentUser() != null
				&& email.equalsIgnoreCase(UserManager.getInstance().getCurrentUser().getEmail()));
		return UserManager.getInstance().getCurrentUser();
	}

	/**
	 * The signed-in user writes an open letter (delivered to the public) on the first official
	 * theme, as the writing desk sends it, through the app's REST client; returns it.
	 */
	protected static Letter writeOpenLetter(String content, String... tags) {
		List<Theme> themes = new ArrayList<>();
		VelvaraApplication.getInstance().getRestClient().getOfficialThemesWithTag(null, new RetrofitCallback<List<Theme>>() {
			@Override
			public void success(List<Theme> answer, Response response) {
				themes.addAll(answer);
			}
		});
		waitUntil("the themes", () -> !themes.isEmpty());
		JsonObject theme = new JsonObject();
		theme.addProperty("paper_id", themes.get(0).getPaper().get_id());
		theme.addProperty("font_id", themes.get(0).getFont().get_id());
		theme.addProperty("ink_color_id", themes.get(0).getInkColorId());
		JsonObject letter = new JsonObject();
		letter.addProperty("content", content);
		letter.add("custom_theme", theme);
		JsonArray tagList = new JsonArray();
		for (String tag : tags) tagList.add(tag);
		letter.add("tags", tagList);
		JsonObject params = new JsonObject();
		params.add("letter", letter);
		params.addProperty("deliver", "open_letter");
		Letter[] written = new Letter[1];
		VelvaraApplication.getInstance().getRestClient().createLetter(params, new RetrofitCallback<Letter>() {
			@Override
			public void success(Letter answer, Response response) {
				written[0] = answer;
			}
		});
		waitUntil("the letter", () -> written[0] != null);
		return written[0];
	}

	/** A REST callback handing the answer to the consumer; a failed call fails the test. */
	protected static <T> Callback<T> into(Consumer<T> consumer) {
		return new Callback<T>() {
			@Override
			public void success(T answer, Response response) {
				consumer.accept(answer);
			}

			@Override
			public void failure(RetrofitError error) {
				throw new AssertionError(error.getUrl() + ": " + error.getMessage(), error);
			}
		};
	}

	private static FeedsServer feeds;

	/**
	 * Initializes the core library (com.velvara.core) as a host app would, with the app's kind of
	 * cookie jar, after pointing its REST base and its gRPC feed server at the stand-ins.
	 */
	protected static PersistentCookieJar initializeCore() {
		if (feeds == null) {
			feeds = new FeedsServer(server());
			feeds.start();
		}
		System.setProperty("velvara.core", server().url() + "/api/");
		System.setProperty("velvara.grpc.host", "127.0.0.1");
		System.setProperty("velvara.grpc.port", String.valueOf(feeds.port()));
		System.setProperty("velvara.grpc.plaintext", "true");
		Application app = RuntimeEnvironment.getApplication();
		PersistentCookieJar jar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(app));
		Velvara.initialize(app, jar);
		return jar;
	}

	/**
	 * The user delivers open letters (on their fridge) with the given contents, in an official
	 * theme and with a stamp, through the server's REST API as the writing desk sends them.
	 */
	protected static void deliverOpenLetters(String email, String password, String... contents) {
		OtherDevice device = OtherDevice.signIn(email, password);
		String stamp = server().addStamp(server().addStampBook("Garden", 0), "Wren", "1st");
		for (String content : contents) {
			JsonObject letter = device.letter(content);
			JsonObject stampRef = new JsonObject();
			stampRef.addProperty("stamp_id", stamp);
			letter.add("stamp_ref", stampRef);
			device.send(letter, "open_letter");
		}
	}

	/** Waits until the session is this user's: after signIn while an earlier test's session is still valid. */
	protected static void waitForSessionOf(String email) {
		waitUntil(email + "'s session", () -> email.equalsIgnoreCase(UserSession.getUser().getEmail()));
	}

	/** Makes one of the app's REST calls and waits for its answer; a failed call fails the test. */
	protected static <T> T await(Consumer<Callback<T>> call) {
		List<T> answer = new ArrayList<>();
		call.accept(into(answer::add));
		waitUntil("the server's answer", () -> !answer.isEmpty());
		return answer.get(0);
	}

	/** Runs the main looper for a second, for answers a test expects to change nothing. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			sleep(20);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
