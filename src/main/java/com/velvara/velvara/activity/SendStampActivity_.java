/*
 * Extends SendStampActivity to bind its views, button and text listeners and its incoming Stamp
 * extra, and provides IntentBuilder_ to launch it with a Stamp. onCreate installs this activity's
 * notifier, registers itself and reads extras before the parent's onCreate runs, restores the
 * previous notifier, and only then sets the layout. Setting the layout fires onViewChanged, which
 * looks up the views, attaches listeners and finally calls init(). The stamp is wrapped with
 * Parceler under the key "stamp" by IntentBuilder_.stamp and unwrapped by injectExtras_.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;
import com.velvara.velvara.object.Stamp;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class SendStampActivity_ extends SendStampActivity
	implements HasViews, OnViewChangedListener
{

	/**
	 * Key checked by injectExtras_. Both the reader and IntentBuilder_.stamp use this same string,
	 * so changing only one side would leave stamp unset.
	 */
	public final static String STAMP_EXTRA = "stamp";
	/**
	 * Owned by this activity: it collects listeners registered while it is the current notifier,
	 * and it is fired after every setContentView call.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public static SendStampActivity_.IntentBuilder_ intent(Context context) {
		return new SendStampActivity_.IntentBuilder_(context);
	}

	/**
	 * The fragment overloads use fragment.getActivity() as the launch context, so the fragment
	 * must already be attached.
	 */
	public static SendStampActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new SendStampActivity_.IntentBuilder_(supportFragment);
	}

	public static SendStampActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
		return new SendStampActivity_.IntentBuilder_(fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this activity's notifier current so that the registration in init_ lands on it;
		// the previous notifier is kept so it can be put back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate, so stamp is already filled when the parent's onCreate
		// executes.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set last, so the views exist only from here on, and onViewChanged runs
		// from inside this call.
		setContentView(R.layout.send_stamp_activity);
	}

	@Override
	public<T extends View> T internalFindViewById(int id) {
		// The cast is unchecked and targets whatever type the caller assigns to, so a wrong id or
		// view type fails with ClassCastException at the call site.
		return ((T) findViewById(id));
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
	}

	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each setContentView overload fires the notifier, so calling any of them again looks the
		// views up again and reruns init().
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
		// These fields are assigned even when a lookup returns null, whereas the listener setup
		// below is skipped for a missing view.
		this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		this.editText = ((EditText) hasViews.internalFindViewById(R.id.editText));
		this.stampImageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.stampImageView));
		this.penpalList = ((RecyclerView) hasViews.internalFindViewById(R.id.penpalList));
		View view = hasViews.internalFindViewById(R.id.sendButton);
		if (view!= null) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					sendButton();
				}

			}
			);
			// A long press calls the overload that takes the pressed view, and returning true
			// consumes the event so no click follows.
			view.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View longClickedView) {
					sendButton(longClickedView);
					return true;
				}

			}
			);
		}
		// The editText view is looked up again as a TextView for the watcher. Only onTextChanged
		// forwards, and it passes the view itself rather than the changed text.
		final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.editText));
		if (textView!= null) {
			textView.addTextChangedListener(new TextWatcher() {


				public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
					editTextTextChanged(textView);
				}

				public void afterTextChanged(Editable editable) {
				}

				public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
				}

			}
			);
		}
		// Runs last, after every field and listener is in place.
		init();
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey(STAMP_EXTRA)) {
				// If the key is absent, stamp keeps its earlier value.
				stamp = ((Stamp) Parcels.unwrap(extras_.getParcelable("stamp")));
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reading extras keeps stamp in step with the newest intent.
		injectExtras_();
	}

	public static class IntentBuilder_
		extends ActivityIntentBuilder<SendStampActivity_.IntentBuilder_>
	{

		/**
		 * At most one of these two is set, by the matching constructor, and startForResult prefers
		 * them over the plain context.
		 */
		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, SendStampActivity_.class);
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), SendStampActivity_.class);
			fragmentSupport_ = fragment;
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), SendStampActivity_.class);
			fragment_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Order of choice: support fragment first (lastOptions is not passed on this path),
			// then framework fragment, then an Activity context. Any other context can only start
			// the activity without a result, so requestCode is dropped there.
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

		public SendStampActivity_.IntentBuilder_ stamp(Stamp stamp) {
			// Stamp is wrapped so it can go into the intent, under the same key that injectExtras_
			// reads back.
			return super.extra("stamp", Parcels.wrap(stamp));
		}

	}

}
