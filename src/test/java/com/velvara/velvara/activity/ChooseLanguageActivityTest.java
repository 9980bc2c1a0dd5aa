/*
 * Covers the language picker reached from the explore options screen, under a French locale.
 * pickThrough is the shared path. It taps a toggle and builds the picker from the intent the
 * options screen asked for. It lets the caller choose, confirms, hands the result back and returns
 * the filter list the options screen gives on its own confirm. The language on offer comes from a
 * letter delivered to the server before the config is fetched again.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.Config;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.function.Consumer;

public class ChooseLanguageActivityTest extends AppCase {

	/**
	 * Opens the picker from the explore options' toggle, as the options screen starts it, lets
	 * the test choose, and hands its result back to the options screen; returns the filters the
	 * options screen then confirms.
	 */
	static List<?> pickThrough(int toggle, Class<? extends Activity> picker, Consumer<Activity> choose) {
		ExploreOptionsActivity_ options = Robolectric.buildActivity(ExploreOptionsActivity_.class).setup().get();
		options.findViewById(toggle).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(options).getNextStartedActivityForResult();
		assertTrue(starts(pick.intent, picker));
		Activity chooser = Robolectric.buildActivity(picker, pick.intent).setup().get();
		choose.accept(chooser);
		chooser.findViewById(R.id.confirmButton).performClick();
		assertTrue(chooser.isFinishing());
		shadowOf(options).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		// A selected toggle shows that the options screen took the result before its own confirm
		// is pressed.
		assertTrue(options.findViewById(toggle).isSelected());
		options.findViewById(R.id.confirmButton).performClick();
		// Filters come back as a serializable list under FILTERS_EXTRA; callers cast each element
		// to the filter type they expect.
		return (List<?>) shadowOf(options).getResultIntent().getSerializableExtra("FILTERS_EXTRA");
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "fr-rFR")
	public void aLanguageOfTheServersLettersBecomesTheExploreFilter() throws Exception {
		server().addUser("Ivy", "ivy@example.com", null, "secret1");
		deliverOpenLetters("ivy@example.com", "secret1", "In English");
		// The app loaded the config at its start, before this letter: the next start's config.
		waitUntil("the config", () -> VelvaraApplication.getInstance().getGlobalConfig() != null);
		String config = OtherDevice.signIn("ivy@example.com", "secret1").call("GET", "/api/v1/config", null).toString();
		// The config is fetched again through a separate signed-in client after the letter exists
		// and is installed in the app, so the picker reads one fetched after that letter.
		VelvaraApplication.getInstance().setGlobalConfig(VelvaraApplication.getGson().fromJson(config, Config.class));

		List<?> filters = pickThrough(R.id.languageToggle, ChooseLanguageActivity_.class, chooser -> {
			TextView chosen = chooser.findViewById(R.id.selectedCountryTextView);
			assertEquals("français (France)", chosen.getText().toString());
			ListView languages = chooser.findViewById(R.id.listView);
			// Before the tap the device locale is shown by its French name; tapping row 0 switches
			// the choice to English, also named in French.
			shadowOf(languages).performItemClick(0);
			assertEquals("anglais", chosen.getText().toString());
		});

		assertEquals(1, filters.size());
		assertEquals("en", ((ExploreOptionsActivity.Filter.Language) filters.get(0)).getLanguageCode());
	}
}
