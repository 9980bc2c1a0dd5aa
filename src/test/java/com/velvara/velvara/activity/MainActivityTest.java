package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.fragment.ExploreFragment;
import com.velvara.velvara.fragment.FridgeFragment;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.User;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppCase {

	/** Signs in as the older sign-in screens do: the REST log-in, then UserManager.logIn. */
	static void logIn(String email, String password) {
		User user = await(c -> VelvaraApplication.getInstance().getRestClient().logIn(email, password, c));
		UserManager.getInstance().logIn(user, "Via Email");
	}

	static <F extends Fragment> F shown(MainActivity main, Class<F> type) {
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
		shown(main, ExploreFragment.class);
	}

	@Test
	public void fridgeTabListsMyLettersAndOpensOne() throws Exception {
		server().addUser("Mia", "mia@example.com", null, "secret1");
		deliverOpenLetters("mia@example.com", "secret1", "On my fridge");
		logIn("mia@example.com", "secret1");
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();

		main.findViewById(R.id.fridge).performClick();
		FridgeFragment fridge = shown(main, FridgeFragment.class);
		AdapterView<?> grid = fridge.getView().findViewById(R.id.lettersGridView);
		waitUntil("the letters", () -> shownText(grid).contains("On my fridge"));
		assertTrue(shownText(fridge.getView()).contains("Mia"));

		grid.performItemClick(null, 1, 0);
		Intent detail = nextStarted();
		assertTrue(starts(detail, LetterDetailActivity_.class));
		assertEquals(((com.velvara.velvara.model.Letter) grid.getItemAtPosition(1)).getId(), detail.getStringExtra("id"));
	}
}
