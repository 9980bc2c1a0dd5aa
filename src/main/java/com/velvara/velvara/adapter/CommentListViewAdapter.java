package com.velvara.velvara.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.velvara.velvara.activity.CommentsListActivity;
import com.velvara.velvara.activity.FridgeActivity_;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.Comment;
import com.velvara.velvara.util.AnimationListenerAdaptor;
import com.velvara.velvara.util.Animations;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara.view.DINNextLTProBoldTextView;
import com.velvara.velvara.view.DINNextLTProItalicTextView;
import com.velvara.velvara.view.DINNextLTProRegularTextView;
import com.velvara.velvara2.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * {@link android.widget.BaseAdapter} used for displaying {@link com.velvara.velvara.model.Comment}
 * @see com.velvara.velvara.model.Comment
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class CommentListViewAdapter extends BaseAdapter {

	private CommentsListActivity context;  // Current context
	private ArrayList<Comment> comments;   // List of comments
	private LayoutInflater inflater;

	// The view that the user swipes
	View swipingView;

	// Min distance to trigger the swipe
	float minSwipingDistance;


	/**
	 * Class used for listening touching event on comments
	 *
	 * <p>Set this as a {@link android.view.View.OnTouchListener} on the cell's {@link android.view.View}
	 */
	private class CommentCellOnTouchListener implements View.OnTouchListener {

		private final ViewGroup viewGroup;
		private int position;

		public CommentCellOnTouchListener(int position, ViewGroup viewGroup) {
			this.viewGroup = viewGroup;
			this.position = position;
		}

		float originalSwipingX;   // The original position where the user start swiping
		boolean swiped;   // If a swipe has already been handled in the current gesture

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// While the delete button's slide animation is running, every touch on the cell is
			// consumed and ignored, so a new swipe cannot restart the animation partway through.
			final Button deleteButton = getDeleteButton(v);
			if (deleteButton.getAnimation() != null
			 && !deleteButton.getAnimation().hasEnded()
			 && deleteButton.getAnimation().hasStarted())
				return true;

			final Comment comment = getItem(position);

			if (comment.isDeletable())
				deleteButton.setText(R.string.delete);
			else
				deleteButton.setText(R.string.report);

			// Rebound on each touch event. Deletable comments are deleted through the activity;
			// any other comment is reported and its button slides away.
			deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (comment.isDeletable()) {
						CommentListViewAdapter.this.context.deleteComment(position);
					} else {
						CommentListViewAdapter.this.context.reportComment(position);
						hideDeleteButton(deleteButton);
					}
				}
			});

			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// The swipe is measured from this X for the whole gesture, and the per-gesture
					// flag is reset.
					swipingView = v;
					originalSwipingX = event.getX();
					swiped = false;

					return true;
				case MotionEvent.ACTION_MOVE:
					float x = event.getX();
					// Only horizontal distance counts, in either direction. The threshold is the
					// dimension read in the constructor.
					if (Math.abs(x - originalSwipingX) > minSwipingDistance) {
						// At most one toggle per gesture, so a long drag does not show and hide
						// the button repeatedly.
						if (!swiped) {
							if (deleteButton.getVisibility() == View.VISIBLE) {
								hideDeleteButton(deleteButton);
							} else {
								deleteButton.setVisibility(View.VISIBLE);
								deleteButton.startAnimation(Animations.buildAnimation(
										v.getContext(),
										R.anim.slide_in_from_right));
								// Keeps a single visible button across the rows currently on
								// screen.
								hideAllOtherDeleteButtons(v, viewGroup);
							}
							swiped = true;
						}
					}
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					swipingView = null;
					// A tap or short drag that never crossed the threshold hides the button if it
					// is showing.
					if (!swiped) {
						hideDeleteButton(getDeleteButton(v));
					}
					swiped = false;
					return true;
			}
			// Other actions are left for the framework to handle.
			return false;   // Did nothing with the event
		}
	}

	Button getDeleteButton(View v) {
		return (Button) v.findViewById(R.id.button);
	}

	/**
	 * Hide all delete buttons except for the current swiped delete button,
	 * the reason why we need this function is that there might be left over delete buttons
	 * of the previous cell that user swiped.
	 * @param swipingView The current swiped cell
	 * @param viewGroup Container of the cells
	 */
	void hideAllOtherDeleteButtons(View swipingView, ViewGroup viewGroup) {
		int c = viewGroup.getChildCount();
		for (int i = 0; i < c; i++) {
			View view = viewGroup.getChildAt(i);
			if (view == swipingView)
				continue;
			final Button deleteButton = getDeleteButton(view);
			// Children without a view with this id yield null and are skipped.
			if (deleteButton != null) {
				hideDeleteButton(deleteButton);
			}
		}
	}

	/**
	 * Constructor
	 *
	 * @param context  the current context
	 * @param comments list of {@link com.velvara.velvara.model.Comment}
	 */
	public CommentListViewAdapter(CommentsListActivity context, ArrayList<Comment> comments) {
		this.comments = comments;
		this.context = context;

		// Resolved once, in pixels, for the current screen density.
		minSwipingDistance = context.getResources().getDimension(R.dimen.min_swiping_distance);
	}

	private LayoutInflater getInflate() {
		if (inflater == null)
			inflater = LayoutInflater.from(context);
		return inflater;
	}

	@Override public int getCount() {
		// A null list shows as empty, but getItem would still throw if called.
		return comments == null ? 0 : comments.size();
	}

	@Override public Comment getItem(int i) {
		return comments.get(i);
	}

	@Override public long getItemId(int i) {
		// The id is just the position, so it changes whenever comments are added or removed.
		return i;
	}

	@Override public View getView(final int i, View view, final ViewGroup viewGroup) {
		if (view == null) {
			LayoutInflater inflater = getInflate();
			// Inflated without a parent, so the root's layout params from XML are not applied. The
			// padding below is in raw pixels.
			view = inflater.inflate(R.layout.comment_cell, null);
			view.setPadding(0, 16, 0, 16);

			view.setClickable(false);   // For touch listener
		}

		// Rebound on every call so a recycled cell acts on its current position
		view.setOnTouchListener(new CommentCellOnTouchListener(i, viewGroup));

		final Comment comment = comments.get(i);
		DINNextLTProBoldTextView name = (DINNextLTProBoldTextView) view.findViewById(R.id.name);
		DINNextLTProItalicTextView time = (DINNextLTProItalicTextView) view.findViewById(R.id.time);
		DINNextLTProRegularTextView content = (DINNextLTProRegularTextView) view.findViewById(R.id.content);
		CircleImageView icon = (CircleImageView) view.findViewById(R.id.avatarIcon);

		// A recycled cell may still show the button from its previous row. It is reset here
		// without animation.
		getDeleteButton(view).setVisibility(View.GONE);

		if (comment.getAuthor() != null) {
			ImageLoader.getInstance().displayImage(comment.getAuthor().getAvatarUri(), icon, VelvaraApplication.getAvatarDisplayOptions());

			name.setText(comment.getAuthor().getName());

			icon.setOnClickListener(new ClickToFridgeListener(comment.getAuthor().getId()));
			name.setOnClickListener(new ClickToFridgeListener(comment.getAuthor().getId()));
		} else {
			name.setText(R.string.someone);

			// Cleared so a recycled cell neither shows nor links to the previous row's author.
			icon.setImageDrawable(null);
			icon.setOnClickListener(null);
			name.setOnClickListener(null);
		}
		time.setText(comment.getCreatedAt());

		content.setText(comment.getContent());

		return view;
	}

	private void hideDeleteButton(final View deleteButton) {
		// The button stays VISIBLE until the slide-out ends, so calling this again during the
		// animation restarts it.
		if (deleteButton.getVisibility() == View.VISIBLE) {
			deleteButton.startAnimation(
					Animations.buildAnimation(context, R.anim.slide_out_to_right, new AnimationListenerAdaptor() {
						@Override
						public void onAnimationEnd(Animation animation) {
							deleteButton.setVisibility(View.GONE);
						}
					})
			);
		}
	}

	/**
	 * Set list of {@link com.velvara.velvara.model.Comment}
	 * @param comments
	 */
	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

	public void addComments(Comment comment) {
		// The new comment goes first. None of these mutators notify the list, so callers must call
		// notifyDataSetChanged.
		this.comments.add(0, comment);
	}

	public void removeItems(int i) {
		this.comments.remove(i);
	}
	private class ClickToFridgeListener implements View.OnClickListener {

		private String id;

		public ClickToFridgeListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View view) {
			FridgeActivity_.intent(context).userId(id).start();
        }
    }
}
