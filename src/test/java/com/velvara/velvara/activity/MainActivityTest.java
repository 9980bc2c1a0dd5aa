/*
 * Robolectric tests of the main tabbed screen. Each test builds MainActivity_, picks a tab by
 * clicking its button, and uses shown() to get that tab's fragment once it has a view. Because the
 * tabs fill their lists from the server, the tests wait on the rows' text before tapping a row or
 * button and checking the intent that was started. Row and tap helpers come from
 * ExploreActivityTest and FridgeActivityTest. The last two tests cover the explore options result
 * being passed into the next options request, and the config ad opening its link.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.OtherDevice;
import com.velvara.velvara.fragment.ExploreFragment;
import com.velvara.velvara.fragment.FridgeFragment;
import com.velvara.velvara.fragment.LettersCenterFragment;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.Config;
import com.velvara.velvara.util.Route;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppCase {

	/**
	 * Waits until the fragment manager holds a fragment of the given type whose view exists, then
	 * returns it; a fragment attached without a view yet is skipped, because callers look up views
	 * inside it. If several match, the last one in the manager's list is returned.
	 */
	static <F extends Fragment> F shown(MainActivity main, Class<F> type) {
		// A one-element array lets the lambda hand back what it found, since a lambda can only
		// capture effectively final locals.
		Object[] found = new Object[1];
		waitUntil(type.getSimpleName(), () -> {
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				if (type.isInstance(f) && f.getView() != null) found[0] = f;
			}
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	@Test
	public void startsOnTheExploreTab() {
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		// The call is the assertion itself: shown() only returns once an ExploreFragment with a
		// view is present.
		shown(main, ExploreFragment.class);
	}

	@Test
	public void exploreTabListsTheLettersFeedAndOpensALetter() throws Exception {
		OtherDevice ivy = OtherDevice.add("Ivy", "ivy@example.com");
		// An open_letter from Ivy gives the explore feed at least one letter to show.
		ivy.writeLetter("Hello from Ivy", "open_letter", null);
		signInOlder("ivy@example.com", OtherDevice.PASSWORD);
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();

		RecyclerView rows = shown(main, ExploreFragment.class).getView().findViewById(R.id.mRecyclerView);
		View recent = ExploreActivityTest.row(rows, "Recent letters");
		ExploreActivityTest.objectsIn(recent);
		View first = ((RecyclerView) recent.findViewById(R.id.listView)).getChildAt(0);
		first.findViewById(R.id.letter).performClick();
		// The started intent is passed through follow() and must end on the letter route's action;
		// its id extra names the letter that was opened.
		Intent opened = follow(nextStarted());
		assertEquals(Route.LETTER_ACTION.action, opened.getAction());
		// The tab shows the rows stored on an earlier visit, if any: the letter opened is the one shown.
		assertTrue(shownText(first).contains(ivy.read(opened.getStringExtra("id")).get("content").getAsString()));
	}

	@Test
	public void fridgeTabListsMyLettersAndOpensOne() throws Exception {
		server().addUser("Mia", "mia@example.com", null, "secret1");
		deliverOpenLetters("mia@example.com", "secret1", "On my fridge");
		signInOlder("mia@example.com", "secret1");
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();

		main.findViewById(R.id.fridge).performClick();
		FridgeFragment fridge = shown(main, FridgeFragment.class);
		AdapterView<?> grid = fridge.getView().findViewById(R.id.lettersGridView);
		waitUntil("the letters", () -> shownText(grid).contains("On my fridge"));
		// The fridge also shows its owner's name.
		assertTrue(shownText(fridge.getView()).contains("Mia"));

		// The item at position 1, read back with getItemAtPosition(1), must be the letter whose id
		// the detail screen receives; no view is passed to the click.
		grid.performItemClick(null, 1, 0);
		Intent detail = nextStarted();
		assertTrue(starts(detail, LetterDetailActivity_.class));
		assertEquals(((com.velvara.velvara.model.Letter) grid.getItemAtPosition(1)).getId(), detail.getStringExtra("id"));
	}

	@Test
	public void lettersCenterTabsListMyLettersAndOpenOne() {
		// Fixtures for the four letters-center tabs: a letter Ben sends Noa (received), one Ben
		// sends that Noa moves to her shoebox (private), one Noa sends Ben (sent), and one Noa
		// writes with no recipient (draft).
		String noa = server().addUser("Noa", "noa@example.com", null, "secret1");
		String ben = server().addUser("Ben", "ben@example.com", null, "secret1");
		OtherDevice fromBen = OtherDevice.signIn("ben@example.com", "secret1");
		OtherDevice fromNoa = OtherDevice.signIn("noa@example.com", "secret1");
		fromBen.writeLetter("For Noa", "uid", noa);
		String kept = fromBen.writeLetter("Kept private", "uid", noa);
		fromNoa.call("POST", "/api/v1/letters/" + kept + "/move_to_shoebox", null);
		fromNoa.writeLetter("For Ben", "uid", ben);
		fromNoa.writeLetter("Not sent yet", null, null);
		signInOlder("noa@example.com", "secret1");
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();

		main.findViewById(R.id.lettersCenter).performClick();
		LettersCenterFragment center = shown(main, LettersCenterFragment.class);
		AdapterView<?> grid = center.getView().findViewById(R.id.gridView);
		waitUntil("the received letters", () -> shownText(grid).contains("For Noa"));
		center.getView().findViewById(R.id.sentTab).performClick();
		// Each tab waits for its own letter and, where needed, for the previous tab's letter to be
		// gone, so a grid still showing the old tab is not mistaken for the new one.
		waitUntil("the sent letters", () -> shownText(grid).contains("For Ben") && !shownText(grid).contains("For Noa"));
		center.getView().findViewById(R.id.draftsTab).performClick();
		waitUntil("the drafts", () -> shownText(grid).contains("Not sent yet"));
		center.getView().findViewById(R.id.privateTab).performClick();
		waitUntil("the private letters", () -> shownText(grid).contains("Kept private") && !shownText(grid).contains("For Noa"));

		// Position 0 on the private tab must be the kept letter, and the detail screen also learns
		// which tab it came from.
		grid.performItemClick(null, 0, 0);
		Intent detail = nextStarted();
		assertTrue(starts(detail, LetterDetailActivity_.class));
		assertEquals(kept, detail.getStringExtra("id"));
		// The tab is passed as its integer code; 0 is only the default used when the extra is
		// absent.
		assertEquals(LettersCenterFragment.Tab.PRIVATE.toInt(), detail.getIntExtra("type", 0));
	}

	@Test
	public void myFridgesButtonsOpenPenPalsActivityLogAndSettings() {
		server().addUser("Lia", "lia@example.com", null, "secret1");
		signInOlder("lia@example.com", "secret1");
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		main.findViewById(R.id.fridge).performClick();
		FridgeFragment fridge = shown(main, FridgeFragment.class);
		// Lia's name on the fridge is the sign that it has loaded before its buttons are tapped.
		waitUntil("Lia's fridge", () -> shownText(fridge.getView()).contains("Lia"));

		FridgeActivityTest.tap(fridge.getView().findViewById(R.id.penpalsButton));
		Intent penpals = nextStarted();
		assertTrue(starts(penpals, PenPalsListActivity_.class));
		// The default of -1 makes a missing type extra fail the check rather than pass as 0.
		assertEquals(0, penpals.getIntExtra("type", -1));
		FridgeActivityTest.tap(fridge.getView().findViewById(R.id.activityLog));
		assertTrue(starts(nextStarted(), NotificationLogActivity_.class));
		// On the fridge tab the right-hand button starts settings; the next test shows it starting
		// the explore options on the explore tab.
		main.findViewById(R.id.rightButton).performClick();
		assertTrue(starts(nextStarted(), SettingsActivity_.class));
	}

	@Test
	public void exploreFiltersChosenInTheOptionsAreKeptForTheirNextOpening() {
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		shown(main, ExploreFragment.class);
		main.findViewById(R.id.rightButton).performClick();
		// The options screen is started for a result; the recorded intent is kept so the result
		// can be fed back against it.
		ShadowActivity.IntentForResult options = shadowOf(main).getNextStartedActivityForResult();
		assertTrue(starts(options.intent, ExploreOptionsActivity_.class));

		ArrayList<ExploreOptionsActivity.Filter> chosen = new ArrayList<>();
		chosen.add(new ExploreOptionsActivity.Filter.StaffPicks());
		// receiveResult delivers RESULT_OK with the chosen filters under FILTERS_EXTRA, as if the
		// options screen had returned them; an ArrayList is passed because the extra must be
		// Serializable.
		shadowOf(main).receiveResult(options.intent, Activity.RESULT_OK, new Intent().putExtra("FILTERS_EXTRA", chosen));
		main.findViewById(R.id.rightButton).performClick();
		// The next options request must carry the same filters under "filters": one StaffPicks.
		List<?> passed = (List<?>) shadowOf(main).getNextStartedActivityForResult().intent.getSerializableExtra("filters");
		assertEquals(1, passed.size());
		assertTrue(passed.get(0) instanceof ExploreOptionsActivity.Filter.StaffPicks);
	}

	@Test
	public void theConfigsAdOpensItsLink() {
		server().addUser("Ola", "ola@example.com", null, "secret1");
		server().addAd("featured", "https://example.com/spring");
		signInOlder("ola@example.com", "secret1");
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		// The app loaded its config at its start, before this ad: the next start's config.
		waitUntil("the config", () -> VelvaraApplication.getInstance().getGlobalConfig() != null);
		// The config is fetched afresh from the server and set directly on the application, so it
		// includes the ad added above.
		String config = OtherDevice.signIn("ola@example.com", "secret1").call("GET", "/api/v1/config", null).toString();
		VelvaraApplication.getInstance().setGlobalConfig(VelvaraApplication.getGson().fromJson(config, Config.class));
		// Idling the main looper lets any work posted after the config change run before the ad
		// button is tapped.
		ShadowLooper.idleMainLooper();

		main.findViewById(R.id.adButton).performClick();
		Intent ad = nextStarted();
		assertEquals(Intent.ACTION_VIEW, ad.getAction());
		assertEquals("https://example.com/spring", ad.getDataString());
	}
}
