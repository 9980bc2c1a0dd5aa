/*
 * Extends StampCollectionActivity to bind its list view and back button and to expose two event
 * handlers to an Otto bus, with an IntentBuilder_ that carries no extras. onCreate installs this
 * activity's notifier and registers itself before the parent's onCreate, restores the previous
 * notifier, then sets the layout. Setting the layout triggers onViewChanged, which assigns
 * listView, wires the back button and calls init().
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velvara.velvara.R;
import com.velvara.velvara.event.ApiEvent;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StampCollectionActivity_ extends StampCollectionActivity
	implements HasViews, OnViewChangedListener
{

	/**
	 * Fired by every setContentView overload below, which drives onViewChanged.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public static StampCollectionActivity_.IntentBuilder_ intent(Context context) {
		return new StampCollectionActivity_.IntentBuilder_(context);
	}

	public static StampCollectionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new StampCollectionActivity_.IntentBuilder_(supportFragment);
	}

	public static StampCollectionActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
		return new StampCollectionActivity_.IntentBuilder_(fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping in this notifier first makes the registration in init_ target this activity;
		// the old one is put back once super.onCreate returns.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Views exist only after this call, which is why view binding and init() happen through
		// the notifier rather than earlier in onCreate.
		setContentView(R.layout.activity_stamp_collection);
	}

	@Override
	public<T extends View> T internalFindViewById(int id) {
		return ((T) findViewById(id));
	}

	private void init_(Bundle savedInstanceState) {
		// Registration is the only setup this activity needs, because it reads no extras and no
		// saved state.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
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
		// listView is assigned even if the lookup returns null; only the button listener is
		// guarded.
		this.listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
		View view = hasViews.internalFindViewById(R.id.backButton);
		if (view!= null) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					backButton();
				}

			}
			);
		}
		// Runs after listView and the back button are bound.
		init();
	}

	@Subscribe
	@Override
	public void purchaseEvent(ApiEvent.Purchase purchase) {
		super.purchaseEvent(purchase);
	}

	@Subscribe
	@Override
	public void stampBooksReceived(ApiEvent.StampBooks stampBooks) {
		super.stampBooksReceived(stampBooks);
	}

	public static class IntentBuilder_
		extends ActivityIntentBuilder<StampCollectionActivity_.IntentBuilder_>
	{

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, StampCollectionActivity_.class);
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), StampCollectionActivity_.class);
			fragmentSupport_ = fragment;
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), StampCollectionActivity_.class);
			fragment_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Prefers a support fragment (lastOptions not passed), then a framework fragment, then
			// an Activity context; a non-Activity context cannot return a result, so requestCode
			// is ignored there.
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

	}

}
