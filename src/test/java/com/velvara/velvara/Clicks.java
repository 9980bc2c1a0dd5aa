package com.velvara.velvara;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

/** Clicks as a user's taps, letting the work they start on the main looper run. */
public final class Clicks {

	private Clicks() {
	}

	/**
	 * Clicks the row of the list that shows the text, and lets the click's work run. The list is
	 * laid out tall enough for all its rows first (a closed drawer's list has no layout of its own).
	 */
	public static void row(RecyclerView list, String text) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), text)) {
				view(list.getChildAt(i));
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Clicks the view. The main looper runs after it, also because ButterKnife's click listeners
	 * take the next click only once it has run.
	 */
	public static void view(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
			}
		}
		return false;
	}
}
