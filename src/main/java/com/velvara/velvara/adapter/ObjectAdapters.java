/*
 * Six RecyclerView adapters turn one FeedCategory into cells: StampGrid and StampList show its
 * stamps, LetterGrid and LetterList its letters, and UserGrid and UserList its users. Each adapter
 * is built through its Lombok builder with a context and the feed. It reads its list from the feed
 * on every count and bind, and treats a null list as empty. Images load through CustomImageLoader,
 * and taps go to fragment click listeners, the writing desk activity or the Purchase helpers.
 * UserList alone calls the server itself: a penpal toggle posts the change, refetches the user,
 * stores it through the shared helper and redraws that row if the row still shows the same user.
 */
package com.velvara.velvara.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.activity.WritingDeskActivity_;
import com.velvara.velvara.fragment.LetterFragment;
import com.velvara.velvara.fragment.StampFragment;
import com.velvara.velvara.fragment.UserFragment;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.ImageAttachment;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.BlurPostprocessor;
import com.velvara.velvara.util.FeedHelper;
import com.velvara.velvara.util.Files;
import com.velvara.velvara.util.SimpleLinkTagHandler;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara.util.Views;
import com.velvara.velvara.view.LetterCell;
import com.velvara.velvara.view.ViewPagerDots;
import com.velvara.velvara.view.WrapContentViewPager;

import java.util.Random;

import lombok.Builder;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds the nested adapters and no instance state; its one shared field is the helper that
 * UserList uses to store refreshed users.
 */
public class ObjectAdapters {

	/**
	 * Read once when this class is first loaded. VelvaraApplication.getInstance() must already
	 * return the application by then.
	 */
	private static final FeedHelper helper = VelvaraApplication.getInstance().feedHelper();

	/**
	 * Grid of one collection's stamps, led by a header row. Adapter position 0 is the header and
	 * position n, for n of 1 or more, shows stamp n-1. So 5 stamps give 6 positions: the header at
	 * 0 and stamps 0 to 4 at positions 1 to 5.
	 */
	@SuppressWarnings("unused")
	@Builder
	public static final class StampGrid extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private static final String TAG = "ObjectAdapters$StampGrid";
		private static final int TYPE_COLLECTION_HEADER = 0;
		private static final int TYPE_COLLECTION_CELL   = 1;
		/**
		 * Returned for any position at or past getItemCount().
		 */
		private static final int TYPE_LOADING_MORE      = -1;

		/**
		 * Holder for one stamp cell: stampCell is the area that takes taps and stampImageView
		 * shows the picture.
		 */
		public static class CollectionCellHolder extends RecyclerView.ViewHolder {
			public final SimpleDraweeView stampImageView;
			public final View   stampCell;

			public CollectionCellHolder(View itemView) {
				super(itemView);
				this.stampImageView = (SimpleDraweeView) itemView.findViewById(R.id.stampImageView);
				this.stampCell      = itemView.findViewById(R.id.stampCell);
			}
		}

		/**
		 * Holder for the header row: two sample stamp images, the collection's name and caption,
		 * and a buy button whose text and visibility loadStampHeader sets.
		 */
		public static class CollectionHeaderHolder extends RecyclerView.ViewHolder {
			public final SimpleDraweeView   randomStampOne;
			public final SimpleDraweeView   randomStampTwo;
			public final TextView           collectionName;
			public final TextView           collectionDescription;
			public final Button             buyButton;

			public CollectionHeaderHolder(View itemView) {
				super(itemView);
				randomStampOne        = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.randomStampOne);
				randomStampTwo        = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.randomStampTwo);
				collectionName        = (TextView)         ButterKnife.findById(itemView, R.id.collectionName);
				collectionDescription = (TextView)         ButterKnife.findById(itemView, R.id.collectionDescription);
				buyButton             = (Button)           ButterKnife.findById(itemView, R.id.buyButton);
			}
		}

		/**
		 * Used to inflate layouts, and passed as the host to the stamp click listener and to
		 * Purchase.bookWithId.
		 */
		@NonNull private final Activity mContext;
		/**
		 * Its stamp list drives the item count, each cell and the header's random pair.
		 */
		@NonNull private final FeedCategory  feed;

		/**
		 * With 3 stamps the count is 4, so 0 is the header, 1 to 3 are cells, and 4 or more falls
		 * to TYPE_LOADING_MORE. With an empty list the count is 0, so no position is ever bound
		 * and the header does not show either.
		 */
		@Override public int getItemViewType(int position) {
			if      (position == 0)                                       return TYPE_COLLECTION_HEADER;
			else if (position < getItemCount() && getItemCount() > 0)     return TYPE_COLLECTION_CELL;
			else                                                          return TYPE_LOADING_MORE;
		}

		/**
		 * Inflates against parent with attachToRoot false, so the view gets the parent's layout
		 * params while RecyclerView does the attaching.
		 */
		@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			switch (viewType) {
				case TYPE_COLLECTION_HEADER: {
					@SuppressLint("InflateParams")
					View view = LayoutInflater.from(mContext).inflate(R.layout.stamp_gridview_header, parent, false);
					return new CollectionHeaderHolder(view);
				}
				case TYPE_COLLECTION_CELL: {
					@SuppressLint("InflateParams")
					View view = LayoutInflater.from(mContext).inflate(R.layout.stamp_gridview_cell, parent, false);
					return new CollectionCellHolder(view);
				}
			}
			return null;
		}

		/**
		 * Works out the type again from the position; it matches the holder's type because both
		 * come from getItemViewType.
		 */
		@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			switch (getItemViewType(position)) {
				case TYPE_COLLECTION_HEADER:
					loadStampHeader((CollectionHeaderHolder) holder);
					break;
				case TYPE_COLLECTION_CELL:
					// position 0 is taken by the header
					loadStampCell((CollectionCellHolder) holder, position-1);
					break;
			}
		}

		/**
		 * position is already the stamp index, shifted past the header. Visibility and the click
		 * listener are set again on every bind, so a holder taken back from the recycled pool
		 * shows this stamp. Tablets get the medium image and other devices the small one.
		 */
		private void loadStampCell(StampGrid.CollectionCellHolder holder, int position) {
			Stamp stamp = feed.getStamps().get(position);
			holder.stampCell.setVisibility(View.VISIBLE);
			holder.stampCell.setOnClickListener(new StampFragment.StampClickListener(mContext, stamp, stamp.get_id()));
			if (VelvaraApplication.isTablet())
				CustomImageLoader.displayImage(stamp.getMediumImageUrl(), holder.stampImageView, true);
			else
				CustomImageLoader.displayImage(stamp.getSmallImageUrl(),  holder.stampImageView, true);

		}

		/**
		 * The two header stamps are drawn at random, each index in [0, size). A collision is moved
		 * one index lower: with 5 stamps, draws of 3 and 3 become 3 and 2. A collision on 0 cannot
		 * move, so a one-stamp collection shows the same stamp twice. The draw needs at least one
		 * stamp, and getItemCount only creates position 0 in that case.
		 */
		private void loadStampHeader(StampGrid.CollectionHeaderHolder holder) {
			holder.collectionName.setText(feed.getName());
			holder.collectionDescription.setText(feed.getCaption());
			int indexOne = new Random().nextInt(feed.getStamps().size());
			int indexTwo = new Random().nextInt(feed.getStamps().size());
			if (indexOne == indexTwo && indexTwo > 0) indexTwo--;
			if (VelvaraApplication.isTablet()) {
				CustomImageLoader.displayImage(feed.getStamps().get(indexOne).getMediumImageUrl(), holder.randomStampOne, true);
				CustomImageLoader.displayImage(feed.getStamps().get(indexTwo).getMediumImageUrl(), holder.randomStampTwo, true);
			} else {
				CustomImageLoader.displayImage(feed.getStamps().get(indexOne).getSmallImageUrl(), holder.randomStampOne, true);
				CustomImageLoader.displayImage(feed.getStamps().get(indexTwo).getSmallImageUrl(), holder.randomStampTwo, true);
			}

			// The buy button has three states. A purchased feed gets a fixed label. A purchasable
			// feed shows its price and calls Purchase.bookWithId with the feed's filter value on a
			// tap. Any other feed has the button removed from the layout.
			if (Purchase.isPurchased(feed)) {
				Views.setVisible(holder.buyButton);
				holder.buyButton.setText("Purchased");
			} else if (Purchase.isPurchasable(feed)) {
				Views.setVisible(holder.buyButton);
				holder.buyButton.setText(("Buy collection for " + Purchase.getPrice(feed)));
				holder.buyButton.setOnClickListener(view -> Purchase.bookWithId(mContext, feed.getFilterValue()));
			} else {
				Views.setGone(holder.buyButton);
			}
		}

		/**
		 * Returns 3 for the header and loading types and 1 for a cell. A span lookup built on it
		 * therefore gives the header three spans for each span a stamp takes.
		 */
		public int getItemColumnSpan(int position) {
			switch (getItemViewType(position)) {
				case TYPE_LOADING_MORE:      return 3;
				case TYPE_COLLECTION_HEADER: return 3;
				case TYPE_COLLECTION_CELL:   return 1;
			}
			return -1;
		}

		@Override public int getItemCount() {
			// A null stamp list counts as empty. Position 0 is the header, so a non-empty list
			// takes one extra position.
			return (feed.getStamps() == null || feed.getStamps().isEmpty()) ? 0 : feed.getStamps().size() + 1;
		}
	}

	/**
	 * Grid of letter cells, one per feed letter, with no header, so each adapter position equals
	 * the list index. bindLetter is static and public, so it needs only a holder, a letter and a
	 * context, not this adapter.
	 */
	@SuppressWarnings("unused")
	@Builder
	public static final class LetterGrid extends RecyclerView.Adapter<LetterGrid.ObjectHolder> {
		private static final String TAG = "ObjectAdapters$LetterGrid";

		public static class ObjectHolder extends RecyclerView.ViewHolder {
              public final TextView contentView, likeCountView, pinnedCountView,
					commentView, authorPoBox, authorName;
			  public final SimpleDraweeView themeView, signatureView, stampImageView, authorIcon, attachmentImageView;
			  public final ImageView stampLinesView, likeIcon, pinnedIcon ;
			  public final View likeButton;
              public final View pinnedButton;
			  public final LinearLayout bottomPanel;
			  public final View letterLayout;
			  public final LetterCell cell;

			/**
			 * Looks up every view of the letter_cell layout once. The layout's root must itself be
			 * a LetterCell, or the cast of itemView throws.
			 */
			public ObjectHolder(View itemView) {
				super(itemView);
				cell                    = (LetterCell) itemView;
				contentView             = (TextView) itemView.findViewById(R.id.contentView);
				likeCountView           = (TextView) itemView.findViewById(R.id.likeCount);
				pinnedCountView         = (TextView) itemView.findViewById(R.id.pinnedCount);
				commentView             = (TextView) itemView.findViewById(R.id.commentCount);
				themeView               = (SimpleDraweeView) itemView.findViewById(R.id.themeView);
				likeIcon                = (ImageView) itemView.findViewById(R.id.likeIcon);
				pinnedIcon              = (ImageView) itemView.findViewById(R.id.pinnedIcon);
				signatureView           = (SimpleDraweeView) itemView.findViewById(R.id.signatureView);
				stampImageView          = (SimpleDraweeView) itemView.findViewById(R.id.stampImageView);
				stampLinesView          = (ImageView) itemView.findViewById(R.id.stampLinesView);
				likeButton              = itemView.findViewById(R.id.likeButton);
                pinnedButton            = itemView.findViewById(R.id.pinnedButton);
				attachmentImageView     = (SimpleDraweeView) itemView.findViewById(R.id.attachmentImageView);
				authorPoBox            = (TextView) itemView.findViewById(R.id.authorPoBox);
				authorName              = (TextView) itemView.findViewById(R.id.authorName);
				authorIcon              = (SimpleDraweeView) itemView.findViewById(R.id.authorIcon);
				bottomPanel             = (LinearLayout) itemView.findViewById(R.id.bottomPanel);
				letterLayout            = itemView.findViewById(R.id.letterLayout);
			}
		}

		/**
		 * Inflates the cells, loads typefaces and is handed to each letter click listener.
		 */
		@NonNull private final Context mContext;
		@NonNull private final FeedCategory feed;

		/**
		 * Every view type gets the same letter_cell layout.
		 */
		@Override public ObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			@SuppressLint("InflateParams")
			View view = LayoutInflater.from(mContext).inflate(R.layout.letter_cell, parent, false);
			return new ObjectHolder(view);
		}

		/**
		 * The click listener is built again on each bind. It captures this bind's position and the
		 * whole letter list, so a recycled cell always opens the letter it now shows.
		 */
		@Override public void onBindViewHolder(ObjectHolder holder, int position) {
			Letter current = feed.getLetters().get(position);
			bindLetter(holder, current, mContext);
			holder.cell.setOnClickListener(new LetterFragment.LetterClickListener.Builder()
					.mContext(mContext).letterId(current.get_id()).letters(feed.getLetters()).position(position).build());
		}

		/**
		 * Both content areas are made visible first, and the branch below then hides the unused
		 * one, so a recycled cell never keeps the previous letter's layout. A letter with
		 * attachments shows only its first attachment. Any other letter gets its text, signature,
		 * stamp and paper, drawn in the theme's font and ink. The author and the author's name
		 * must be non-null, since both are dereferenced unchecked.
		 */
		public static void bindLetter(ObjectHolder holder, final Letter current, final Context mContext) {
            holder.attachmentImageView.setVisibility(View.VISIBLE);
            holder.letterLayout.setVisibility(View.VISIBLE);

            // Adding the count to "" makes it text; setText(int) would look up a string resource
            // with that id instead.
            holder.likeCountView.setText("" + current.getLikeCount());
			holder.commentView.setText("" + current.getCommentsCount());
            holder.pinnedCountView.setText("" + current.getPinCount());
            // The trailing true is the grid-cell value for these calls; LetterList passes false.
            current.setLikeIconWithCallback(holder.likeIcon, holder.likeCountView, null, true);
            current.setPinnedIconWithCallback(holder.pinnedIcon, holder.pinnedCountView, null, true);
            holder.authorName.setText(current.getAuthor().getName().trim());
            // A null or empty PO box gives an empty label. Otherwise the number is trimmed and
            // prefixed, so " 1234 " shows as "PO# 1234".
            holder.authorPoBox.setText(TextUtils.isEmpty(current.getAuthor().getPoBoxNumber()) ?
                    "" : ("PO# " + current.getAuthor().getPoBoxNumber().trim()));
			CustomImageLoader.displayImage(current.getAuthor().getAvatarUri(), holder.authorIcon, true);

			if (current.getAttachments() != null && current.getAttachments().size() != 0) {
				holder.letterLayout.setVisibility(View.GONE);
                ImageAttachment attachment = current.getAttachments().get(0);
				// The attachment's width and height go to the cell before the image-mode redraw,
				// redrawLetter(true, true); the text branch ends with redrawLetter(false, true).
				holder.cell.setImageWidthAndHeight(attachment.getWidth(), attachment.getHeight());
                CustomImageLoader.displayImage(attachment.getImageUri(), holder.attachmentImageView, true);
                holder.cell.redrawLetter(true, true);
			} else {
				holder.attachmentImageView.setVisibility(View.GONE);
				holder.contentView.setText(current.getDateLocationAndContent());
				// Without a theme the content view's typeface is left as it was.
				if (current.getTheme() != null)
					Typefaces.setTypeFace(holder.contentView, current.getTheme().getFont().getFamily(), current.getTheme().getFont().getUri(), mContext);
				// The ink tint on this branch reads current.getTheme(), so a letter with a
				// signature image must also have a theme. Color.parseColor throws
				// IllegalArgumentException on a code it cannot parse. SRC_ATOP paints the ink
				// colour over only the signature's opaque pixels, keeping its shape.
				if (current.getSignature() != null && current.getSignature().getListImageUri() != null) {
					holder.signatureView.setVisibility(View.VISIBLE);
					CustomImageLoader.displayImage(current.getSignature().getListImageUri(), holder.signatureView, false);
					holder.signatureView.setColorFilter(Color.parseColor(current.getTheme().getInkColorCode()), PorterDuff.Mode.SRC_ATOP);
				} else {
					holder.signatureView.setVisibility(View.GONE);
				}
				if (current.getStamp() != null && current.getStamp().getSmallImageUrl() != null) {
					holder.stampImageView.setVisibility(View.VISIBLE);
					CustomImageLoader.displayImage(current.getStamp().getSmallImageUrl(), holder.stampImageView, true);
				} else {
					holder.stampImageView.setVisibility(View.GONE);
				}
				// A custom paper gets a BlurPostprocessor built from the same paper URI. Without a
				// theme the paper view's controller is cleared, so no earlier paper stays on
				// screen.
				if (current.getTheme() != null)
					CustomImageLoader.displayImage(current.getTheme().getListPaperImageURI(), holder.themeView, true,
							(current.hasCustomPaper() ? new BlurPostprocessor(mContext, current.getTheme().getListPaperImageURI()) : null));
				else
					holder.themeView.setController(null);
                // Ink falls back to black when there is no theme: a theme code "#336699" gives
                // that colour, and no theme gives Color.BLACK.
                int color = current.getTheme() != null ? Color.parseColor(current.getTheme().getInkColorCode()) : Color.BLACK;
                holder.contentView.setTextColor(color);
                holder.cell.redrawLetter(false, true);
            }
		}

		/**
		 * A null letter list counts as empty, so nothing is bound.
		 */
		@Override public int getItemCount() {
			return feed.getLetters() == null ? 0 : feed.getLetters().size();
		}

	}

    /**
     * Full-width list of letters built on the large cell layout. Unlike LetterGrid, the counts and
     * author block are filled after the content branch, and taps are wired once per holder rather
     * than on every bind.
     */
    @SuppressWarnings("unused")
    @Builder
    public static final class LetterList extends RecyclerView.Adapter<LetterList.ObjectHolder> {

		static class ObjectHolder extends RecyclerView.ViewHolder {
			  final TextView contentView, likeCountView, pinnedCountView,
					  commentView, authorPoBox, authorName;
			  public final SimpleDraweeView themeView, signatureView, stampImageView, authorIcon, attachmentImageView;
			  public final ImageView stampLinesView, likeIcon, pinnedIcon ;
			  public final View likeButton;
			  public final View pinnedButton;
			public final View letterLayout;
			  public final LetterCell cell;

			/**
			 * Same lookups as LetterGrid's holder, on letter_cell_large, whose root must also be a
			 * LetterCell.
			 */
			ObjectHolder(View itemView) {
				super(itemView);
				cell                    = (LetterCell) itemView;
				contentView             = (TextView) itemView.findViewById(R.id.contentView);
				likeCountView           = (TextView) itemView.findViewById(R.id.likeCount);
				pinnedCountView         = (TextView) itemView.findViewById(R.id.pinnedCount);
				commentView             = (TextView) itemView.findViewById(R.id.commentCount);
				themeView               = (SimpleDraweeView) itemView.findViewById(R.id.themeView);
				likeIcon                = (ImageView) itemView.findViewById(R.id.likeIcon);
				pinnedIcon              = (ImageView) itemView.findViewById(R.id.pinnedIcon);
				signatureView           = (SimpleDraweeView) itemView.findViewById(R.id.signatureView);
				stampImageView          = (SimpleDraweeView) itemView.findViewById(R.id.stampImageView);
				stampLinesView          = (ImageView) itemView.findViewById(R.id.stampLinesView);
				likeButton              = itemView.findViewById(R.id.likeButton);
				pinnedButton            = itemView.findViewById(R.id.pinnedButton);
				attachmentImageView     = (SimpleDraweeView) itemView.findViewById(R.id.attachmentImageView);
				authorPoBox             = (TextView) itemView.findViewById(R.id.authorPoBox);
				authorName              = (TextView) itemView.findViewById(R.id.authorName);
				authorIcon              = (SimpleDraweeView) itemView.findViewById(R.id.authorIcon);
				letterLayout            = itemView.findViewById(R.id.letterLayout);
			}
		}

		@NonNull private final FeedCategory feed;
		@NonNull private final Context mContext;

		/**
		 * The click listener is attached once, when the holder is created, and reads
		 * getLayoutPosition at tap time, so it follows the holder through recycling. A tap while
		 * the position is NO_POSITION, as during a pending layout change, or past the current end
		 * of the list does nothing.
		 */
		@Override public ObjectHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
			@SuppressLint("InflateParams")
			View view = LayoutInflater.from(mContext).inflate(R.layout.letter_cell_large, parent, false);
			ObjectHolder objectHolder = new ObjectHolder(view);
			objectHolder.cell.setOnClickListener(v -> {
                final int position = objectHolder.getLayoutPosition();
                if (position == RecyclerView.NO_POSITION || position >= feed.getLetters().size()) return;
                new LetterFragment.LetterClickListener.Builder().mContext(mContext).letterId(feed.getLetters().get(position).get_id())
                        .letters(feed.getLetters()).position(position).buildAndClick(v);
            });
			return objectHolder;
		}

		/**
		 * Uses the same visibility reset and attachment-or-text choice as bindLetter, with the
		 * large variants: full paper image, medium stamp image and redrawLargeLetter.
		 */
		@Override public void onBindViewHolder(ObjectHolder holder, int position) {
			Letter current = feed.getLetters().get(position);
            holder.attachmentImageView.setVisibility(View.VISIBLE);
            holder.letterLayout.setVisibility(View.VISIBLE);

			if (current.getAttachments() != null && current.getAttachments().size() != 0) {
				holder.letterLayout.setVisibility(View.GONE);
                ImageAttachment attachment = current.getAttachments().get(0);
				holder.cell.setImageWidthAndHeight(attachment.getWidth(), attachment.getHeight());
                CustomImageLoader.displayImage(attachment.getImageUri(), holder.attachmentImageView, true);
                holder.cell.redrawLargeLetter(true);
			} else {
				holder.attachmentImageView.setVisibility(View.GONE);
				holder.contentView.setText(current.getDateLocationAndContent());
				if (current.getTheme() != null)
					Typefaces.setTypeFace(holder.contentView, current.getTheme().getFont().getFamily(), current.getTheme().getFont().getUri(), mContext);
				if (current.getSignature() != null && current.getSignature().getListImageUri() != null) {
					holder.signatureView.setVisibility(View.VISIBLE);
					CustomImageLoader.displayImage(current.getSignature().getListImageUri(), holder.signatureView, false);
					holder.signatureView.setColorFilter(Color.parseColor(current.getTheme().getInkColorCode()), PorterDuff.Mode.SRC_ATOP);
				} else {
					holder.signatureView.setVisibility(View.GONE);
				}
				if (current.getStamp() != null && current.getStamp().getSmallImageUrl() != null) {
					holder.stampImageView.setVisibility(View.VISIBLE);
					CustomImageLoader.displayImage(current.getStamp().getMediumImageUrl(), holder.stampImageView, false);
				} else {
					holder.stampImageView.setVisibility(View.GONE);
				}
				if (current.getTheme() != null)
					CustomImageLoader.displayImage(current.getTheme().getFullPaperImageURI(), holder.themeView, false,
							(current.hasCustomPaper() ? new BlurPostprocessor(mContext, current.getTheme().getFullPaperImageURI()) : null));
				else
					holder.themeView.setController(null);
                int color = current.getTheme() != null ? Color.parseColor(current.getTheme().getInkColorCode()) : Color.BLACK;
                holder.contentView.setTextColor(color);
                holder.cell.redrawLargeLetter(false);
                // The text size is the theme font size minus 3, in sp: a font size of 18 gives
                // 15sp. This line, like the ink tint, needs a non-null theme.
                holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, current.getTheme().getFont().getSize()-3);
            }

            // These fields are filled for both branches. The false passed to the icon setters
            // below is the list-cell value, where LetterGrid passes true.
            holder.likeCountView.setText("" + current.getLikeCount());
            holder.commentView.setText("" + current.getCommentsCount());
            holder.pinnedCountView.setText("" + current.getPinCount());
			current.setLikeIconWithCallback(holder.likeIcon, holder.likeCountView, null, false);
            current.setPinnedIconWithCallback(holder.pinnedIcon, holder.pinnedCountView, null, false);
            holder.authorName.setText(current.getAuthor().getName().trim());
            holder.authorPoBox.setText(TextUtils.isEmpty(current.getAuthor().getPoBoxNumber()) ?
                    "" : ("PO# " + current.getAuthor().getPoBoxNumber().trim()));
            CustomImageLoader.displayImage(current.getAuthor().getAvatarUri(), holder.authorIcon, true);
        }

		@Override public int getItemCount() {
			return feed.getLetters() == null ? 0 : feed.getLetters().size();
		}

	}

	/**
	 * Grid of user cells, one per feed user, with each position equal to the list index. Tapping
	 * the cell, the name or the PO box opens the same user through AvatarClickListener.
	 */
	@SuppressWarnings("unused")
	@Builder
	public static final class UserGrid extends RecyclerView.Adapter<UserGrid.ObjectHolder> {
		private static final String TAG = "ObjectAdapters$UserGrid";

        static class ObjectHolder extends RecyclerView.ViewHolder {
              final View userCell;
              final SimpleDraweeView avatarIcon, flag, premiumMarker;
              public final TextView nameField, poBoxField, country;
            final View  isVerified;

            /**
             * Looks up the views of user_gridview_cell once per holder.
             */
            ObjectHolder(View itemView) {
                super(itemView);
                nameField  = (TextView)         ButterKnife.findById(itemView, R.id.nameField);
                poBoxField = (TextView)         ButterKnife.findById(itemView, R.id.poBoxField);
                country    = (TextView)         ButterKnife.findById(itemView, R.id.country);
                avatarIcon = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.avatarIcon);
                flag       = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.flag);
                userCell   = ButterKnife.findById(itemView, R.id.userCell);
				premiumMarker  = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.premiumMarker);
				isVerified = ButterKnife.findById(itemView, R.id.isVerified);
            }
        }

		@NonNull private final FeedCategory  feed;
		@NonNull private final Context mContext;

        @Override public ObjectHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(mContext).inflate(R.layout.user_gridview_cell, parent, false);
            return new ObjectHolder(view);
        }

        /**
         * Each bind builds three separate listener objects for the same user id. The name is shown
         * as given, with no trim. The PO box gets the "PO# " prefix only when it is not empty. The
         * premium and verified flags go to the User helpers on every bind.
         */
        @Override public void onBindViewHolder(ObjectHolder holder, int position) {
            User user = feed.getUsers().get(position);
			holder.userCell.setVisibility(View.VISIBLE);
			holder.userCell.setOnClickListener(new UserFragment.AvatarClickListener(mContext, user.get_id()));
			holder.nameField.setOnClickListener(new UserFragment.AvatarClickListener(mContext, user.get_id()));
			holder.poBoxField.setOnClickListener(new UserFragment.AvatarClickListener(mContext, user.get_id()));
			holder.nameField.setText(user.getName());
			holder.poBoxField.setText(TextUtils.isEmpty(user.getPoBoxNumber()) ? "" : ("PO# " + user.getPoBoxNumber()));
			CustomImageLoader.displayImage(user.getAvatarUri(), holder.avatarIcon, true);
			holder.country.setText(user.getCountry());
			CustomImageLoader.displayImage(user.getCountryFlagUri(), holder.flag, true);
			User.markPremium(mContext, user.isPremium(), holder.avatarIcon, holder.premiumMarker);
			User.markVerfied(user.isVerified(), holder.isVerified);
        }

		@Override public int getItemCount() {
			return feed.getUsers() == null ? 0 : feed.getUsers().size();
		}
	}

	/**
	 * List of user rows with a bio, a write-letter button and an add/remove penpal toggle. The
	 * toggle calls the server, then refetches the user and redraws the row's buttons.
	 */
	@Builder
	public static final class UserList extends RecyclerView.Adapter<UserList.ObjectHolder> {
		private static final String TAG = "ObjectAdapters$UserList";

		static class ObjectHolder extends RecyclerView.ViewHolder {
			final SimpleDraweeView premiumMarker;
			final TextView nameField;
			final TextView poBoxField;
			final TextView bioField;
			final TextView country;
			final SimpleDraweeView avatarIcon;
			final View   writeLetter;
			final View   addPenpal;
			final SimpleDraweeView flag;
			final ImageView      addPenpalIcon;
			final TextView       addPenpalField;
			final View  isVerified;

			/**
			 * Looks up the views of user_cell_feed_list once per holder.
			 */
			ObjectHolder(View itemView) {
				super(itemView);
				nameField      = (TextView)         ButterKnife.findById(itemView, R.id.nameField);
				poBoxField     = (TextView)         ButterKnife.findById(itemView, R.id.poBoxField);
				country        = (TextView)         ButterKnife.findById(itemView, R.id.country);
				bioField       = (TextView)         ButterKnife.findById(itemView, R.id.bioField);
				addPenpalField = (TextView)         ButterKnife.findById(itemView, R.id.addPenpalField);
				avatarIcon     = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.avatarIcon);
				flag           = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.flag);
				writeLetter    = ButterKnife.findById(itemView, R.id.writeLetter);
				addPenpal      = ButterKnife.findById(itemView, R.id.addPenpal);
				addPenpalIcon  = (ImageView)        ButterKnife.findById(itemView, R.id.addPenpalIcon);
				premiumMarker  = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.premiumMarker);
				isVerified     = ButterKnife.findById(itemView, R.id.isVerified);
			}
		}

		@NonNull private final FeedCategory feed;
		@NonNull private final Context mContext;

		@Override public ObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			@SuppressLint("InflateParams")
			View view = LayoutInflater.from(mContext).inflate(R.layout.user_cell_feed_list, parent, false);
			return new ObjectHolder(view);
		}

		@Override public void onBindViewHolder(ObjectHolder holder, int position) {
			final User user = feed.getUsers().get(position);
            // The name is trimmed and must be non-null.
            holder.nameField.setText(user.getName().trim());
            holder.poBoxField.setText(TextUtils.isEmpty(user.getPoBoxNumber()) ? "" : ("PO# " + user.getPoBoxNumber().trim()));
			CustomImageLoader.displayImage(user.getAvatarUri(), holder.avatarIcon, true);
			holder.country.setText(user.getCountry());
			CustomImageLoader.displayImage(user.getCountryFlagUri(), holder.flag, true);
			// A bio is wrapped in double quotes only when it neither starts nor ends with one. So
			// Hi becomes "Hi", while "Hi" and a half-quoted "Hi stay as they are.
			if (TextUtils.isEmpty(user.getBio())) {
				holder.bioField.setVisibility(View.GONE);
			} else {
				holder.bioField.setVisibility(View.VISIBLE);
				holder.bioField.setText((!user.getBio().startsWith("\"") && !user.getBio().endsWith("\"")) ?
						("\"" + user.getBio() + "\"") : user.getBio());
			}
			// Which buttons show depends on whether the user is the session's own user or a
			// penpal.
			renderPenpalButtons(user, holder);
			// Opens the writing desk with this user's short form set as the saved user.
			holder.writeLetter.setOnClickListener(v -> {
				Views.animateTada(v);
				WritingDeskActivity_.intent(mContext).savedUser(user.getShortUser()).start();
			});
			// The toggle is made unclickable until the request answers, on success or on failure,
			// so a second tap cannot start another request in the meantime. Remove or add is
			// chosen from isMyPenpal on the user captured at bind time.
			holder.addPenpal.setOnClickListener(v -> {
				Views.animateFadeIn(v);
				v.setClickable(false);
				if (user.isMyPenpal()) {
					User.removePenpal(user, new Callback<Response>() {
						// On success the user is fetched again rather than changed locally, so the
						// buttons show the server's state. The snackbar names the user.
						@Override public void success(Response response, Response response2) {
							loadUserFromServer(user.get_id(), holder);
							final String message = String.format("You and %s are no longer PenPals.", user.getName());
							Snackbar.make(holder.itemView, message, Snackbar.LENGTH_SHORT).show();
							v.setClickable(true);
						}
						@Override public void failure(RetrofitError error) {
							v.setClickable(true);
						}
					});
				} else {
					User.addPenpal(user, new Callback<Response>() {
						@Override public void success(Response response, Response response2) {
							loadUserFromServer(user.get_id(), holder);
							final String message = String.format("You and %s are now PenPals.", user.getName());
							Snackbar.make(holder.itemView, message, Snackbar.LENGTH_SHORT).show();
							v.setClickable(true);
						}
						@Override public void failure(RetrofitError error) {
							v.setClickable(true);
						}
					});
				}
			});

			holder.avatarIcon.setOnClickListener(new UserFragment.AvatarClickListener(mContext, user.get_id()));
			holder.nameField.setOnClickListener( new UserFragment.AvatarClickListener(mContext, user.get_id()));
			holder.poBoxField.setOnClickListener(new UserFragment.AvatarClickListener(mContext, user.get_id()));

			User.markPremium(mContext, user.isPremium(), holder.avatarIcon, holder.premiumMarker);
			User.markVerfied(user.isVerified(), holder.isVerified);
		}

		/**
		 * Refetches the user and stores it through the shared helper before touching the row. The
		 * holder may have been rebound while the request ran: if it now sits at position 7 holding
		 * another user's id, the id check fails and the row is left alone. getAdapterPosition
		 * gives NO_POSITION once the holder is unbound, which the first check covers. A failed
		 * fetch does nothing.
		 */
		final void loadUserFromServer(String userId, final ObjectHolder holder) {
			VelvaraApplication.getInstance().getRestClient().getUserR(userId, new Callback<User>() {
				@Override public void success(User user, Response response) {
					helper.saveToRealm(user, User.class);
					int pos = holder.getAdapterPosition();
					if (pos != RecyclerView.NO_POSITION && pos < getItemCount()
							&& userId.equals(feed.getUsers().get(pos).get_id()))
						renderPenpalButtons(user, holder);
				}

				@Override public void failure(RetrofitError error) {}
			});
		}

		/**
		 * There are three states. The session's own user gets neither button. A penpal gets both,
		 * with a white "Remove Penpal" label on the blue highlight. Anyone else gets only "Add
		 * Penpal", in the first palette colour on the plain highlight. Every branch sets
		 * visibility, so a recycled row never keeps the previous user's buttons.
		 */
		private void renderPenpalButtons(User user, ObjectHolder holder) {
			if (UserSession.isSame(user)) {
				Views.setGone(holder.addPenpal, holder.writeLetter);
			} else if (user.isMyPenpal()) {
				Views.setVisible(holder.addPenpal, holder.writeLetter);
				holder.addPenpalField.setText("Remove Penpal");
				holder.addPenpalField.setTextColor(ContextCompat.getColor(mContext, R.color.palette_color_white));
				holder.addPenpalIcon.setImageResource(R.drawable.remove_penpal);
				holder.addPenpal.setBackground(ContextCompat.getDrawable(mContext, R.drawable.letter_cell_highlight_blue));
			} else {
				Views.setGone(holder.writeLetter);
				Views.setVisible(holder.addPenpal);
				holder.addPenpalField.setText("Add Penpal");
				holder.addPenpalField.setTextColor(ContextCompat.getColor(mContext, R.color.palette_color_one));
				holder.addPenpalIcon.setImageResource(R.drawable.add_penpal);
				holder.addPenpal.setBackground(ContextCompat.getDrawable(mContext, R.drawable.letter_cell_highlight));
			}
		}

		@Override public int getItemCount() {
			return feed.getUsers() == null ? 0 : feed.getUsers().size();
		}
	}

	/**
	 * Full-width stamp rows: a large image, a two-page swipeable description, write and share
	 * buttons, and a buy button when the feed is for sale. The inflater, the link tag handler and
	 * the Activity come in through the builder with the feed.
	 */
	@SuppressWarnings("unused")
	@Builder
	public static final class StampList extends RecyclerView.Adapter<StampList.ObjectHolder> {
		private static final String TAG = "ObjectAdapters$StampList";

		static class ObjectHolder extends RecyclerView.ViewHolder {
			public final SimpleDraweeView stampImageView;
			final View   writeLetter;
			final View   shareStamp;
			final View   actionBar;
			public final ViewPagerDots viewPagerDots;
			final WrapContentViewPager descriptionSection;
			public final Button buyButton;

			/**
			 * Looks up the views of stamp_cell_feed_list once per holder.
			 */
			ObjectHolder(View itemView) {
				super(itemView);
				stampImageView     = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.stampImageView);
				writeLetter        = ButterKnife.findById(itemView, R.id.writeLetter);
				shareStamp         = ButterKnife.findById(itemView, R.id.shareStamp);
				actionBar          = ButterKnife.findById(itemView, R.id.actionBar);
				viewPagerDots      = (ViewPagerDots) ButterKnife.findById(itemView, R.id.viewPagerDots);
				descriptionSection = (WrapContentViewPager) ButterKnife.findById(itemView, R.id.descriptionSection);
				buyButton          = (Button) ButterKnife.findById(itemView, R.id.buyButton);
			}

			/**
			 * Replaces the share listener on each bind. A stamp that is not purchasable has its
			 * medium image downloaded behind a spinner, which is dismissed before either outcome.
			 * The image is shared with text built as the share copy, one space, then the short
			 * stamp link. A null file means the download failed and gives a snackbar instead. A
			 * purchasable stamp shows the purchase alert.
			 */
			void shareStamp(Activity mContext, Stamp stamp) {
				shareStamp.setOnClickListener( view -> {
					if (!Purchase.isPurchasable(stamp)) {
						Views.animateTada(view);
						ProgressDialog progressDialog = BaseActivity.spinner(mContext, R.string.loading);
						progressDialog.show();
						Files.downloadFile(mContext, stamp.getMediumImageUrl(), file -> {
							progressDialog.dismiss();
							if (file != null) {
								final String shareText = String.format("%s %s", stamp.getShareCopy(), stamp.getShortStampUri());
								BaseActivity.shareWithImagePath(mContext, null, file, shareText);
							} else {
								Snackbar.make(itemView, R.string.failed_downloading_stamp, Snackbar.LENGTH_SHORT).show();
							}
						});
					} else {
						Purchase.alertForStampPurchase(mContext, stamp);
					}
				});
			}
		}

		/**
		 * Two fixed pages for the description pager: position 0 is the description view and any
		 * other position the meta info view. instantiateItem adds the page to the pager and
		 * returns the view itself as the page key. That is why isViewFromObject compares by
		 * identity and destroyItem removes the key as a view.
		 */
		class DescriptionPagerAdapter extends PagerAdapter {
			View descriptionView, metaInfoView;

			DescriptionPagerAdapter(View descriptionView, View metaInfoView) {
				this.descriptionView = descriptionView;
				this.metaInfoView = metaInfoView;
			}

			@Override
			public Object instantiateItem(ViewGroup pagerCollection, int pagerPosition) {
				if (pagerPosition == 0) {
					pagerCollection.addView(descriptionView);
					return descriptionView;
				} else {
					pagerCollection.addView(metaInfoView);
					return metaInfoView;
				}
			}

			@Override public void destroyItem(ViewGroup pagerCollection, int pos, Object view) {
				pagerCollection.removeView((View) view);
			}

			@Override public int getCount() { return 2; }

			@Override public boolean isViewFromObject(View view, Object object) {
				return object == view;
			}
		}

		/**
		 * Inflates both the row cells and the two description pages.
		 */
		@NonNull private final LayoutInflater inflater;
		@NonNull private final SimpleLinkTagHandler tagHandler;
		@NonNull private final Activity mContext;
		@NonNull private final FeedCategory feed;

		@Override public ObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.stamp_cell_feed_list, parent, false);
			return new ObjectHolder(view);
		}

		/**
		 * Each bind inflates fresh description and meta views with no parent and makes a new pager
		 * adapter. A view can sit in only one parent, so every row's pager needs its own pages.
		 */
		@Override public void onBindViewHolder(ObjectHolder holder, int position) {
			final Stamp stamp = feed.getStamps().get(position);
			CustomImageLoader.displayImage(stamp.getLargeImageUrl(), holder.stampImageView, false);

			@SuppressLint("InflateParams")
			View descriptionView = inflater.inflate(R.layout.stamp_description_in_list, null);
			@SuppressLint("InflateParams")
			View metaInfoView = inflater.inflate(R.layout.stamp_meta_info_in_list, null);

			TextSwitcher titleSwitcher = (TextSwitcher) ButterKnife.findById(descriptionView, R.id.titleTextView);
			TextSwitcher detailSwitcher = (TextSwitcher) ButterKnife.findById(descriptionView, R.id.detailTextView);
			TextSwitcher metaInfoSwitcher = (TextSwitcher) ButterKnife.findById(metaInfoView, R.id.textView);

			// for link tag
			for (int i = 0; i < metaInfoSwitcher.getChildCount(); i++) {
				final View v = metaInfoSwitcher.getChildAt(i);
				if (v instanceof TextView)
					((TextView) v).setMovementMethod(LinkMovementMethod.getInstance());
			}
			for (int i = 0; i < detailSwitcher.getChildCount(); i++) {
				final View v = detailSwitcher.getChildAt(i);
				if (v instanceof TextView)
					((TextView) v).setMovementMethod(LinkMovementMethod.getInstance());
			}
			titleSwitcher.setText(stamp.getName());
			detailSwitcher.setText(Stamp.getDetailDescriptionHTML(stamp, tagHandler));
			metaInfoSwitcher.setText(Stamp.getMetaInfo(stamp, mContext.getResources(), tagHandler, true));
			// The page dots follow page changes through their own listener.
			holder.descriptionSection.setAdapter(new DescriptionPagerAdapter(descriptionView, metaInfoView));
			holder.descriptionSection.setOnPageChangeListener(holder.viewPagerDots.onPageChangeListener());
			holder.writeLetter.setOnClickListener(v -> {
				Views.animateTada(v);
				WritingDeskActivity_.intent(mContext).savedStamp(stamp).start();
			});
			holder.shareStamp(mContext, stamp);
			// The whole feed's purchase state decides the buttons. A purchased feed, or one not
			// for sale, shows write letter. A purchasable feed shows the price button and hides
			// write letter. In the purchased branch the label is set on a button that stays
			// hidden.
			if (Purchase.isPurchased(feed)) {
				Views.setVisible(holder.writeLetter);
				Views.setGone(holder.buyButton);
				holder.buyButton.setText("Purchased");
			} else if (Purchase.isPurchasable(feed)) {
				Views.setVisible(holder.buyButton);
				Views.setGone(holder.writeLetter);
				holder.buyButton.setText(("Buy " + Purchase.getPrice(feed)));
				holder.buyButton.setOnClickListener(view -> Purchase.bookWithId(mContext, StampList.this.feed.getFilterValue()));
			} else {
				Views.setGone(holder.buyButton);
				Views.setVisible(holder.writeLetter);
			}
		}

		/**
		 * A null stamp list counts as empty, so no row is bound.
		 */
		@Override public int getItemCount() {
			return feed.getStamps() == null ? 0 : feed.getStamps().size();
		}
	}

}
