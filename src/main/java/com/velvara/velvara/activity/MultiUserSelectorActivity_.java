/*
 * Connects MultiUserSelectorActivity to its layout at run time and builds the intents that start
 * it. onCreate puts this instance's own view-change notifier in place while the superclass is
 * created, then sets the layout. Setting the content view fires that notifier, and onViewChanged
 * then fills the view fields, attaches the done-button and search-field listeners, and runs init
 * last. The two bus handlers are declared again with @Subscribe and pass each event to the
 * superclass. IntentBuilder_ records whether it was made from a context, a support fragment or a
 * platform fragment, and starts the activity through that owner.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

import com.velvara.velvara.R;
import com.velvara.velvara.event.ClickEvent;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MultiUserSelectorActivity that binds its views, the done button and the search
 * field, and exposes its bus handlers. It reads no extras.
 */
public final class MultiUserSelectorActivity_ extends MultiUserSelectorActivity
	implements HasViews, OnViewChangedListener
{

	/**
	 * Every setContentView overload fires this notifier, so the views are bound again whenever the
	 * content is replaced.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Each intent method targets this subclass, which is the class that binds the views, so
	 * callers should start the screen through these builders.
	 */
	public static MultiUserSelectorActivity_.IntentBuilder_ intent(Context context) {
		return new MultiUserSelectorActivity_.IntentBuilder_(context);
	}

	public static MultiUserSelectorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new MultiUserSelectorActivity_.IntentBuilder_(supportFragment);
	}

	public static MultiUserSelectorActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
		return new MultiUserSelectorActivity_.IntentBuilder_(fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// init_ registers with whichever notifier is static at that moment, so this one is swapped
		// in first. The previous notifier is put back after super.onCreate so other components
		// keep theirs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set only after super.onCreate has returned, so onViewChanged, and with it
		// init, runs on a fully created activity.
		setContentView(R.layout.multi_user_selector_activity);
	}

	@Override
	public<T extends View> T internalFindViewById(int id) {
		// The cast is unchecked. If a view's type differs from what the caller expects, the
		// ClassCastException is thrown where the result is assigned, not here.
		return ((T) findViewById(id));
	}

	private void init_(Bundle savedInstanceState) {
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
		this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		this.searchField = ((EditText) hasViews.internalFindViewById(R.id.searchField));
		this.selectedList = ((RecyclerView) hasViews.internalFindViewById(R.id.selectedList));
		this.penpalList = ((RecyclerView) hasViews.internalFindViewById(R.id.penpalList));
		// The done button has no field. It is looked up only to attach the click handler, and a
		// layout without it simply gets no handler.
		View view = hasViews.internalFindViewById(R.id.doneButton);
		if (view!= null) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					doneButton();
				}

			}
			);
		}
		// searchField is looked up again as a TextView so the watcher can hand it to
		// searchFieldTextChanged. onTextChanged also fires when avatarToggled clears the field,
		// and that resets the filter to an empty string.
		final TextView textView = ((TextView) hasViews.internalFindViewById(R.id.searchField));
		if (textView!= null) {
			textView.addTextChangedListener(new TextWatcher() {


				public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
					searchFieldTextChanged(textView);
				}

				public void afterTextChanged(Editable editable) {
				}

				public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
				}

			}
			);
		}
		// init runs after every field above is set, because it uses toolbar, penpalList and
		// selectedList.
		init();
	}

	@Subscribe
	@Override
	public void penpalClicked(ClickEvent.ShortUser event) {
		super.penpalClicked(event);
	}

	@Subscribe
	@Override
	public void avatarToggled(ClickEvent.ShortUserToggle event) {
		super.avatarToggled(event);
	}

	public static class IntentBuilder_
		extends ActivityIntentBuilder<MultiUserSelectorActivity_.IntentBuilder_>
	{

		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, MultiUserSelectorActivity_.class);
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), MultiUserSelectorActivity_.class);
			fragmentSupport_ = fragment;
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), MultiUserSelectorActivity_.class);
			fragment_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A support fragment comes first, then a platform fragment, so the result goes to the
			// onActivityResult of whichever one started the activity. Without either, an Activity
			// context receives the result through ActivityCompat.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_!= null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						// A context that is not an Activity cannot receive a result, so
						// requestCode is dropped and the activity is only started, with
						// lastOptions.
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}

	}

}
