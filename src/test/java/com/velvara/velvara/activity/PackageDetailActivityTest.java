/*
 * Checks that the package detail screen shows a package's fields, builds one gallery page and one
 * dot per image, and finishes with RESULT_OK when confirmed. The package is parsed from JSON and
 * handed to the screen through its generated intent builder.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.model.Package;
import com.velvara.velvara.view.ViewPagerDots;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PackageDetailActivityTest extends AppCase {

	@Test
	public void thePackageIsShownAndConfirmed() {
		// The underscore naming policy maps JSON keys such as detailed_description and
		// attachments_limit onto the model's camel-case fields.
		Package deluxe = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(
				"{\"_id\":\"p1\",\"name\":\"Deluxe\",\"price\":\"$9\",\"detailed_description\":\"Cotton paper, wax seal\","
						+ "\"attachments_limit\":3,\"customer_quotes\":\"Lovely!\",\"images\":[\"a.png\",\"b.png\"]}", Package.class);
		PackageDetailActivity_ screen = Robolectric.buildActivity(PackageDetailActivity_.class,
				PackageDetailActivity_.intent(RuntimeEnvironment.getApplication()).postalDeliveryPackage(deluxe).get()).setup().get();
		String shown = shownText(screen.getWindow().getDecorView());
		// The allowance line is the printed_photo_allowance string formatted with 3, the package's
		// attachments_limit.
		for (String part : new String[] {"Deluxe", "$9", "Cotton paper, wax seal", screen.getString(R.string.printed_photo_allowance, 3), "Lovely!"}) {
			// Each part must be followed by a line break in the shown text, so a part only matches
			// where a text ends with it.
			assertTrue(part + " in " + shown, shown.contains(part + "\n"));
		}
		// Two image names give two gallery pages, and the dots view must show the same count.
		assertEquals(2, ((ViewPager) screen.findViewById(R.id.galleryPager)).getAdapter().getCount());
		assertEquals(2, ((ViewPagerDots) screen.findViewById(R.id.dotsViewGroup)).getDotsCount());
		screen.findViewById(R.id.confirmButton).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}
}
