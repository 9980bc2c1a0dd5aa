/*
 * Extends StampRollerActivity to bind its grid, pager, dot indicator, image and buy button, read a
 * stampBookId extra, and keep stampBookId across instance-state saves. It exposes two Otto event
 * handlers and provides IntentBuilder_ to launch it with a book id. onCreate installs this
 * activity's notifier, registers itself, reads extras and restores state before the parent's
 * onCreate, then sets the layout. Setting the layout binds the views and calls init().
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.ui.TwoWayGridView;
import com.velvara.velvara.R;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.object.StampCollection;
import com.velvara.velvara.view.ViewPagerDots;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StampRollerActivity_ extends StampRollerActivity
	implements HasViews, OnViewChangedListener
{

	/**
	 * Key used both for the intent extra and for the saved-state entry, so both places read and
	 * write the same name.
	 */
	public final static String STAMP_BOOK_ID_EXTRA = "stampBookId";
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public static StampRollerActivity_.IntentBuilder_ intent(Context context) {
		return new StampRollerActivity_.IntentBuilder_(context);
	}

	public static StampRollerActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new StampRollerActivity_.IntentBuilder_(supportFragment);
	}

	public static StampRollerActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
		return new StampRollerActivity_.IntentBuilder_(fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this notifier current so the listener registered in init_ attaches here; the
		// previous notifier is restored after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_stamp_roller);
	}

	@Override
	public<T extends View> T internalFindViewById(int id) {
		return ((T) findViewById(id));
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
		// Runs after injectExtras_, so a saved stampBookId replaces the intent's value when the
		// activity is re-created.
		restoreSavedInstanceState_(savedInstanceState);
	}

	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each field is assigned even when its view is missing, and none is null-checked before
		// init() runs.
		this.stampRollerView = ((TwoWayGridView) hasViews.internalFindViewById(R.id.stampRollerView));
		this.stampPager = ((ViewPager) hasViews.internalFindViewById(R.id.stampPager));
		this.viewPagerDots = ((ViewPagerDots) hasViews.internalFindViewById(R.id.viewPagerDots));
		this.stampImageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.stampImageView));
		this.buyButton = ((Button) hasViews.internalFindViewById(R.id.buyButton));
		// Only called once all five view fields are set.
		init();
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey(STAMP_BOOK_ID_EXTRA)) {
				// If the key is absent, stampBookId keeps its earlier value.
				stampBookId = extras_.getString("stampBookId");
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Keeps stampBookId in step with the newest intent whenever that intent carries the key.
		injectExtras_();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saved after super so the parent's entries stay, under the key that
		// restoreSavedInstanceState_ reads back.
		savedInstanceState.putString("stampBookId", stampBookId);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		// A null bundle means a fresh start, leaving stampBookId as injectExtras_ set it.
		if (savedInstanceState == null) {
			return ;
		}
		// Overwrites the extra unconditionally, so this becomes null if the bundle lacks the key.
		stampBookId = savedInstanceState.getString("stampBookId");
	}

	@Subscribe
	@Override
	public void stampBookEvent(ApiEvent.Object<StampCollection> stampCollectionObjectEvent) {
		super.stampBookEvent(stampCollectionObjectEvent);
	}

	@Subscribe
	@Override
	public void purchaseEvent(ApiEvent.Purchase purchase) {
		super.purchaseEvent(purchase);
	}

	public static class IntentBuilder_
		extends ActivityIntentBuilder<StampRollerActivity_.IntentBuilder_>
	{

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, StampRollerActivity_.class);
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), StampRollerActivity_.class);
			fragmentSupport_ = fragment;
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), StampRollerActivity_.class);
			fragment_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Support fragment first (without lastOptions), then framework fragment, then an
			// Activity context; for any other context the activity starts without a result and
			// requestCode is ignored.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_!= null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}

		public StampRollerActivity_.IntentBuilder_ stampBookId(String stampBookId) {
			// Written under the same key that injectExtras_ reads.
			return super.extra("stampBookId", stampBookId);
		}

	}

}
