/*
 * Extends SignatureActivity to bind the signature pad and its save and clear buttons, and reads a
 * currentSignature string extra. It keeps currentSignature and cleared across instance-state
 * saves, moves cacheSignature onto BackgroundExecutor, and provides IntentBuilder_ for launching.
 * onCreate installs this activity's notifier, then registers, reads extras and restores saved
 * state before the parent's onCreate; it sets the layout last. Setting the layout binds the views
 * and calls loadSignature().
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.velvara.R;
import com.velvara.velvara.view.signaturepad.views.SignaturePad;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignatureActivity_ extends SignatureActivity
	implements HasViews, OnViewChangedListener
{

	/**
	 * Key used both for the intent extra and for the saved-state entry of the same field.
	 */
	public final static String CURRENT_SIGNATURE_EXTRA = "currentSignature";
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public static SignatureActivity_.IntentBuilder_ intent(Context context) {
		return new SignatureActivity_.IntentBuilder_(context);
	}

	public static SignatureActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new SignatureActivity_.IntentBuilder_(supportFragment);
	}

	public static SignatureActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
		return new SignatureActivity_.IntentBuilder_(fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this notifier current so the registration in init_ attaches to this activity; the
		// previous notifier is restored after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.signature_activity);
	}

	@Override
	public<T extends View> T internalFindViewById(int id) {
		return ((T) findViewById(id));
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
		// Runs after injectExtras_, so on re-creation the saved currentSignature replaces the one
		// from the intent.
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
		this.signature = ((SignaturePad) hasViews.internalFindViewById(R.id.signature));
		View view = hasViews.internalFindViewById(R.id.saveSignature);
		// Both buttons are looked up first, and each one is wired only if it is found.
		View view_ = hasViews.internalFindViewById(R.id.clearSignature);
		if (view!= null) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					saveSignature();
				}

			}
			);
		}
		if (view_!= null) {
			view_.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					clearSignature();
				}

			}
			);
		}
		// Runs after signature is assigned and both buttons are wired.
		loadSignature();
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey(CURRENT_SIGNATURE_EXTRA)) {
				currentSignature = extras_.getString("currentSignature");
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reading extras after an intent change overwrites currentSignature whenever the new
		// intent carries the key.
		injectExtras_();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saved under the same fixed keys that restoreSavedInstanceState_ reads. Calling super
		// first keeps the parent's own entries in the bundle.
		savedInstanceState.putString("currentSignature", currentSignature);
		savedInstanceState.putBoolean("cleared", cleared);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		// A null bundle means a fresh start, so the fields keep whatever injectExtras_ set.
		if (savedInstanceState == null) {
			return ;
		}
		currentSignature = savedInstanceState.getString("currentSignature");
		// getBoolean yields false if "cleared" is missing.
		cleared = savedInstanceState.getBoolean("cleared");
	}

	@Override
	void cacheSignature(final boolean force) {
		// The parent's cacheSignature runs as a BackgroundExecutor task, so this call returns at
		// once and the work happens off the caller's thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


			public void execute() {
				try {
					// SignatureActivity_.super reaches the parent's method; a plain cacheSignature
					// call here would reschedule this override again without end.
					SignatureActivity_.super.cacheSignature(force);
				} catch (Throwable e) {
					// A throwable is handed to the default uncaught handler so it is not silently
					// lost on the worker thread.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		}
		);
	}

	public static class IntentBuilder_
		extends ActivityIntentBuilder<SignatureActivity_.IntentBuilder_>
	{

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, SignatureActivity_.class);
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), SignatureActivity_.class);
			fragmentSupport_ = fragment;
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), SignatureActivity_.class);
			fragment_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Prefers a support fragment (without lastOptions), then a framework fragment, then an
			// Activity context. Any other context starts the activity without a result and ignores
			// requestCode.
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

		public SignatureActivity_.IntentBuilder_ currentSignature(String currentSignature) {
			// Uses the same key that injectExtras_ reads back.
			return super.extra("currentSignature", currentSignature);
		}

	}

}
