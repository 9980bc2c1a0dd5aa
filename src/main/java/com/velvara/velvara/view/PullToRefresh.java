/*
 * Adds a pull-down header to a list or staggered grid and turns a downward drag from the top into
 * a refresh request. The constructor inflates the header, attaches it through a ListViewAdaptor
 * and installs a touch listener. That listener arms on a move while the first visible position is
 * 0, grows the header's top padding with the drag, and on release either calls show() and the
 * listener or animates the header back. The headerVisible flag is shared by the touch listener,
 * show() and hide(), and callers end a refresh with hide().
 */
package com.velvara.velvara.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.velvara.velvara.R;

public class PullToRefresh {

	final ImageView pullArrow;
	final View listView;
	final ProgressBar progressBar;
	final TextView refreshTextView;
	final PullToRefreshListener listener;
	final View headerView;
	final ViewGroup pullToRefreshLayout;

	final int defaultHeaderHeight;
	final int defaultPaddingTop;
	boolean headerVisible;

	public interface PullToRefreshListener{
		public void onPull(View view);
	}

	/**
	 * Lets one constructor work with either widget: each implementation casts the View back to the
	 * type it was written for, so the view and adaptor passed together must match.
	 */
	public interface ListViewAdaptor{
		int getFirstVisiblePosition(View view);
		void addHeaderView(View view, View headerView);
	}

	public PullToRefresh(Context context, ListView listView, PullToRefreshListener listener) {
		this(context, listView, listener, new ListViewAdaptor() {
			@Override
			public int getFirstVisiblePosition(View view) {
				return ((ListView)view).getFirstVisiblePosition();
			}

			@Override
			public void addHeaderView(View listView, View headerView) {
				((ListView)listView).addHeaderView(headerView);
			}
		});
	}

	public PullToRefresh(Context context, StaggeredGridView listView, PullToRefreshListener listener) {
		this(context, listView, listener, new ListViewAdaptor() {
			@Override
			public int getFirstVisiblePosition(View view) {
				return ((StaggeredGridView)view).getFirstVisiblePosition();
			}

			@Override
			public void addHeaderView(View listView, View headerView) {
				((StaggeredGridView)listView).addHeaderView(headerView);
			}
		});
	}

	public PullToRefresh(Context context, View listView, PullToRefreshListener listener, final ListViewAdaptor adaptor) {
		this.listView = listView;
		this.listener = listener;
		headerView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pull_to_refresh, null);
        pullArrow = (ImageView) headerView.findViewById(R.id.pull);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);
        refreshTextView = (TextView) headerView.findViewById(R.id.textView);
        pullToRefreshLayout = (ViewGroup)headerView.findViewById(R.id.pullToRefreshLayout);
        defaultHeaderHeight = (int) context.getResources().getDimension(R.dimen.default_header_height);
        // The header's padding as inflated is its rest position; every padding change and
        // animation below is measured from it.
        defaultPaddingTop = headerView.getPaddingTop();

		adaptor.addHeaderView(listView, headerView);
		// INVISIBLE keeps the header's space in the list while hiding arrow, text and spinner
		// until a drag begins.
		pullToRefreshLayout.setVisibility(View.INVISIBLE);

		listView.setOnTouchListener(new View.OnTouchListener() {
			// Per-gesture state: needRefresh records whether the last move reached the release
			// band, top is the first visible position captured at ACTION_DOWN, and firstY is the y
			// at which the header armed.
			boolean needRefresh;
			int firstY;
			int top;
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int y = (int)event.getY();
				switch (event.getActionMasked()) {
				// On release, reaching the release band starts the loading state and notifies the
				// listener with the list view; otherwise any pulled header animates back and is
				// set GONE.
				case MotionEvent.ACTION_UP:
					if (needRefresh) {
						show();
						listener.onPull(PullToRefresh.this.listView);
					} else {
						if (headerVisible) {
							setDefaultPaddingTop();
							pullToRefreshLayout.setVisibility(View.GONE);
							headerVisible = false;
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					needRefresh = false;
					// Only a gesture that starts with the first item in view can arm the header,
					// since top is captured once per touch.
					top = adaptor.getFirstVisiblePosition(listView);
					progressBar.setVisibility(View.GONE);
					pullArrow.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_MOVE:
					// Pull distance since arming, with defaultHeaderHeight as H: below H the
					// header follows the finger, from H to 2H it also sets needRefresh, and past
					// 2H only a quarter of the extra distance is added, e.g. H = 60 and delta =
					// 160 give padding default + 120 + 40 / 4 = default + 130; needRefresh then
					// keeps its value from the 2H band.
					int delta = y - firstY;
					if (headerVisible) {
						if (delta > 0) {
							pullToRefreshLayout.setVisibility(View.VISIBLE);
							if (delta < defaultHeaderHeight) {
								setPaddingTop(headerView, defaultPaddingTop + delta);
								refreshTextView.setText(R.string.pull_to_refresh);
								pullArrow.setImageResource(R.drawable.pull_down);
								needRefresh = false;
							} else if (delta >= defaultHeaderHeight && delta < defaultHeaderHeight * 2) {
								setPaddingTop(headerView, defaultPaddingTop + delta);
								refreshTextView.setText(R.string.release_to_refresh);
								pullArrow.setImageResource(R.drawable.pull_up);
								needRefresh = true;
							} else {
								setPaddingTop(headerView, defaultPaddingTop + defaultHeaderHeight * 2 + (delta - defaultHeaderHeight * 2) / 4);
							}
						} else {
							// Dragging back above the arming point disarms; the next move re-arms
							// at its own y if top is still 0.
							pullToRefreshLayout.setVisibility(View.INVISIBLE);
							headerVisible = false;
						}
					} else {
						// The first move of a gesture from the top only records the arming y, so
						// the padding starts changing on the next move.
						if (top == 0) {
							firstY = (int)event.getY();
							headerVisible = true;
						}
					}
					break;
			 }
				// Returning false leaves the event to the list, so it keeps scrolling during the
				// pull.
				return false;
			}
		});
	}

	public boolean isHeaderVisible() {
		return headerVisible;
	}

	public View getHeaderView() {
		return headerView;
	}

	public void show() {
		pullToRefreshLayout.setVisibility(View.VISIBLE);
		pullArrow.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		refreshTextView.setText(R.string.loading);
		headerVisible = true;
		// Animates from wherever the drag left the padding to one header height below rest over
		// 250 ms, so a pull past 2H springs back to the loading position.
		ValueAnimator animator = ValueAnimator.ofInt(headerView.getPaddingTop(), defaultPaddingTop + defaultHeaderHeight).setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator va) {
				setPaddingTop(headerView, (Integer) va.getAnimatedValue());
			}
		});
		animator.start();
	}

	/**
	 * Does nothing unless the header is showing, so a second call changes nothing.
	 */
	public void hide() {
		if (headerVisible) {
			headerVisible = false;
			setDefaultPaddingTop();
			pullToRefreshLayout.setVisibility(View.INVISIBLE);
		}
	}

	void setDefaultPaddingTop() {
		ValueAnimator animator = ValueAnimator.ofInt(headerView.getPaddingTop(), defaultPaddingTop).setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator va) {
				setPaddingTop(headerView, (Integer) va.getAnimatedValue());
			}
		});
		animator.start();
	}

	void setPaddingTop(View view, int paddingTop) {
		view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
	}
}
