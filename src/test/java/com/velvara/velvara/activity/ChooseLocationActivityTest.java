/*
 * Confirms through the shared pickThrough path that the location picker, run under a France
 * locale, shows the device's country and yields a single location filter with country code FR.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

public class ChooseLocationActivityTest extends AppCase {

	@Test
	@Config(qualifiers = "fr-rFR")
	public void theDevicesCountryIsConfirmedAsTheExploreFilter() {
		List<?> filters = ChooseLanguageActivityTest.pickThrough(R.id.locationToggle, ChooseLocationActivity_.class,
				chooser -> assertEquals("France", ((TextView) chooser.findViewById(R.id.textView)).getText().toString()));

		assertEquals(1, filters.size());
		assertEquals("FR", ((ExploreOptionsActivity.Filter.Location) filters.get(0)).getCountryCode());
	}
}
