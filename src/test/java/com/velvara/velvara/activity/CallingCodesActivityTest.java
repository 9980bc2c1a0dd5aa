/*
 * Checks the calling-code picker that the password reset screen starts. The list is sorted by
 * country name and repeats a country once per code. Tapping an entry finishes the picker with
 * RESULT_OK. Handed back to the reset screen, that result sets the code button's text.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class CallingCodesActivityTest extends AppCase {

	@Test
	public void thePickedCallingCodeGoesBackToThePhoneField() {
		ResetPasswordActivity_ reset = Robolectric.buildActivity(ResetPasswordActivity_.class,
				ResetPasswordActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
		reset.findViewById(R.id.callingCodeButton).performClick();
		Intent pick = shadowOf(reset).getNextStartedActivity();
		assertTrue(starts(pick, CallingCodesActivity_.class));

		CallingCodesActivity_ codes = Robolectric.buildActivity(CallingCodesActivity_.class, pick).setup().get();
		ListView list = codes.findViewById(R.id.listView);
		List<String> shown = new ArrayList<>();
		// Adapter positions include header views, so rows start at getHeaderViewsCount; the same
		// offset is added back when clicking.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			shown.add(list.getAdapter().getItem(i).toString());
		}
		// Sorted by country name; a country with two codes ("44 and 1481") is listed once for each.
		assertEquals("[Canada (+1), France (+33), Germany (+49), Guernsey (+1481), Guernsey (+44), Japan (+81), "
				+ "United Kingdom (+44), United States (+1)]", shown.toString());
		// Position is headers plus the index in shown: with one header, Guernsey (+1481) at index
		// 3 becomes position 4.
		list.performItemClick(null, list.getHeaderViewsCount() + shown.indexOf("Guernsey (+1481)"), 0);
		assertTrue(codes.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(codes).getResultCode());

		shadowOf(reset).receiveResult(pick, Activity.RESULT_OK, shadowOf(codes).getResultIntent());
		assertEquals("+1481", ((TextView) reset.findViewById(R.id.callingCodeButton)).getText().toString());
	}
}
