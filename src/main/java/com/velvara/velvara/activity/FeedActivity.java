/*
 * Shows either a feed or a list of letters carrying one tag, in a single fragment container,
 * choosing by the action of the launching intent. init reads the extras first, then sets up the
 * toolbar, then loads a FeedFragment for the feed action or a LetterTagFragment for the tag
 * action, clearing earlier fragments each time. The feed fragment is kept in a field so the grid
 * and list menu items can switch its layout, and a dropdown selection can replace it with another
 * category.
 */
package com.velvara.velvara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.velvara.velvara.R;
import com.velvara.velvara.fragment.FeedFragment;
import com.velvara.velvara.fragment.FeedFragment_;
import com.velvara.velvara.fragment.LetterTagFragment_;
import com.velvara.velvara.global.Constants;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.util.Route;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemSelect;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.feed_activity)
public class FeedActivity extends BaseActivity {
	
	/**
	 * Extra keys read by loadAttributes; a missing key, or an intent without extras, leaves the
	 * matching field null.
	 */
	public static final String ID = "id", OBJECT = "object", LETTER_TAG = "tag";
	
	public static final int LIST = 1, GRID = 2; // Modes
	
	@ViewById Toolbar toolbar;
	
	String feedId, objectType, letterTag;
	
	private static final String TAG = "FeedActivity";
	private boolean initSel = false;	
	private int initSelPos = -1;
	
	private FeedFragment fragment;
	private List<FeedCategory> feeds;
	
	/**
	 * Attributes must load before the branch because both paths pass fields filled by
	 * loadAttributes; any action other than the tag action renders a feed.
	 */
	@AfterViews void init() {
		loadAttributes();
		setupToolbar();
		if(getIntent().getAction().equals(Route.TAG_ACTION.action)) {
			loadLettersWithTag(letterTag);
		}else {
			renderFeed(feedId, objectType);
		}
	}
	
	private void setupToolbar() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
		// The title stays hidden for feeds; loadLettersWithTag turns it back on to show the tag.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}
	
	/* Load Intent Attributes */
	private void loadAttributes() {
		Intent i = getIntent();
		Bundle b = null;
		if(i != null) {
			 b = i.getExtras();
		}
		if(b != null) {
			this.feedId = b.getString(ID, null);
			this.objectType = b.getString(OBJECT, null);
			this.letterTag = b.getString(LETTER_TAG, null);
		}
	}
	
	/* Load Fragment */
	private void renderFeed(String feedId, String objectType) {
		// Clearing first keeps a single fragment in the container when a new category is picked.
		removeAllFragments();
		fragment = FeedFragment_.builder().
				feedId(feedId).
				objectType(objectType).
				grid(true).
				build();
		// The fragment tag joins the feed id and GRID, so an id of "abc" gives the tag "abc2".
		loadFragmentWithTag(fragment, R.id.fragmentContainer, feedId+GRID);
	}

	private void loadLettersWithTag(String tag) {
		removeAllFragments();
		loadFragmentWithTag(LetterTagFragment_.builder().
				letterTag(tag).mode(Constants.Mode.Tagged).
				build(), R.id.fragmentContainer, tag);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(tag);
	}
	
	/* Intent for the feed screen */
	public static Intent intentForFeed(Context context) {
		// Only flags and the action are set here; init chooses the feed branch from this action.
		return FeedActivity_.intent(context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.action(Route.FEED_ACTION.action).get();
	}

	/* Intent for the tagged letter list */
	public static Intent intentForLetterWithTag(Context context) {
		// The tag action makes init load tagged letters, with the tag read from the LETTER_TAG
		// extra.
		return FeedActivity_.intent(context)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.action(Route.TAG_ACTION.action).get();
	}

	
	/* Menu Creation - Overrides */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The grid and list menu is inflated only for the feed action; the tag view gets an empty
		// menu.
		if(getIntent().getAction().equals(Route.FEED_ACTION.action)) {
			getMenuInflater().inflate(R.menu.grid_list, menu);
		}
		return true;
	}
	
	/* Feed Dropdown Item Selected */
	@ItemSelect
	void feedSpinnerItemSelected(boolean selected, FeedCategory category) {
		if(selected) {
			renderFeed(category.get_id(), category.getObjectType());
		}
	}
	
	/* Toolbar Menu Item Click Handler */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_list_view: {
			// false switches the current feed fragment to list layout, and true switches it to
			// grid.
			fragment.toggleView(false);
			return true;
		}
		case R.id.menu_grid_view: {
			fragment.toggleView(true);
			return true;
		}
		case android.R.id.home: {
			// Up closes this activity instead of navigating to a parent screen.
			finish();
			return true;
		}
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
