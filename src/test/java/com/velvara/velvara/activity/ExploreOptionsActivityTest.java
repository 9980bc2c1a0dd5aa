/*
 * Picks filters on the Explore options screen and checks what goes back to the caller. The
 * staff-picks toggle and the popular sort each add a filter. The tags toggle opens the tag picker,
 * but with no tag coming back from it, confirm returns RESULT_OK with a list of exactly two
 * filters, in the order they were picked.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velvara.velvara.AppCase;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class ExploreOptionsActivityTest extends AppCase {

	@Test
	public void chosenFiltersGoBackToTheCaller() {
		ExploreOptionsActivity_ options = Robolectric.buildActivity(ExploreOptionsActivity_.class).setup().get();
		options.findViewById(R.id.staffPicksToggle).performClick();
		options.findViewById(R.id.popularRadio).performClick();
		options.findViewById(R.id.tagsToggle).performClick();
		// The tags toggle only opens the picker here, and since no tag is returned, it adds
		// nothing to the list below.
		assertTrue(starts(shadowOf(options).getNextStartedActivity(), SelectTagActivity_.class));

		options.findViewById(R.id.confirmButton).performClick();

		ShadowActivity shadow = shadowOf(options);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		List<?> filters = (List<?>) shadow.getResultIntent().getSerializableExtra("FILTERS_EXTRA");
		// Two filters, with staff picks first and then the popular sort, in the order the controls
		// were clicked.
		assertEquals(2, filters.size());
		assertTrue(filters.get(0) instanceof ExploreOptionsActivity.Filter.StaffPicks);
		assertTrue(filters.get(1) instanceof ExploreOptionsActivity.Filter.SortPopular);
	}
}
