package com.velvara.velvara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvara.velvara.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command (README): the host's part only. Launches the app's launcher activity as a
 * device would (the stand-in server comes up with the test application), lets the app's own
 * navigation run - each screen the app starts is started in turn - and prints the screen it
 * reaches: the activity and its visible text. Not a test: surefire runs it by name only.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		for (int step = 0; step < 10; step++) {
			Intent next = null;
			for (int wait = 0; wait < 50 && next == null; wait++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(20);
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			if (next == null) break;
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(screen, next).setup().get();
		}
		ShadowLooper.idleMainLooper();
		StringBuilder text = new StringBuilder();
		visibleText(activity.getWindow().getDecorView(), text);
		System.out.println("Screen: " + activity.getClass().getName());
		System.out.println(text);
	}

	private static void visibleText(View view, StringBuilder out) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) visibleText(group.getChildAt(i), out);
		}
	}
}
