package com.velvara.velvara.activity;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.fragment.ExploreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppCase {

	@Test
	public void startsOnTheExploreTab() {
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		waitUntil("the Explore tab", () -> {
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				if (f instanceof ExploreFragment) return true;
			}
			return false;
		});
	}
}
