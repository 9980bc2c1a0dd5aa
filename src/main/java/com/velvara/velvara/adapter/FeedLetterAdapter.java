/*
 * Renders the letters of a feed category as RecyclerView cells. A cell shows either the first
 * image attachment of a letter or, if there is none, a composed letter. The composed letter has
 * themed paper (blurred, with a dark overlay, for custom paper), text in the theme's ink colour
 * and font, an optional signature tinted with the ink colour, and an optional stamp. Under either
 * form the cell shows like, comment and pin counts, lets the Letter set its like and pin icons,
 * and gets a click listener that opens the letter at its position in the feed's list. The item
 * count is zero while the feed is not valid.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.LetterFragment;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.ImageAttachment;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.util.BlurPostprocessor;
import com.velvara.velvara.util.DataLoadingSubject;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara.util.Views;

import java.util.List;

public class FeedLetterAdapter
        extends RecyclerView.Adapter<FeedLetterAdapter.FeedLetterHolder>
        implements DataLoadingSubject {
    private final String TAG = FeedLetterAdapter.class.getSimpleName();

    private Context mContext;
    private FeedCategory feed;
    private List<Letter> letters;

    public FeedLetterAdapter(Context mContext, FeedCategory feed) {
        this.mContext = mContext;
        this.feed = feed;
        // Needs a non-null feed. The letters list is read once here and indexed by position in
        // onBindViewHolder.
        letters = this.feed.getLetters();
    }

    @Override
    public FeedLetterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.feed_letter_cell, viewGroup, false);
        return new FeedLetterHolder(v);
    }

    @Override
    public void onBindViewHolder(final FeedLetterHolder holder, int position) {

        final Letter letter = letters.get(position);

        // Holders are recycled, so every optional view is reset to visible first. The branches
        // below then hide what this letter lacks, which stops a view hidden for an earlier letter
        // from staying hidden.
        holder.attachmentImageView.setVisibility(View.VISIBLE);
        holder.letterLayout.setVisibility(View.VISIBLE);
        holder.stampImageView.setVisibility(View.VISIBLE);
        holder.stampLinesView.setVisibility(View.VISIBLE);
        holder.signatureView.setVisibility(View.VISIBLE);

        // A null or empty attachment list selects the composed-letter layout; any attachment
        // selects the image layout.
        if(letter.getAttachments()==null || letter.getAttachments().size()==0) {
            holder.letterLayout.setVisibility(View.VISIBLE);
            holder.attachmentImageView.setVisibility(View.GONE);

            // Custom paper is loaded blurred through a BlurPostprocessor keyed by the same paper
            // URI, and the dark overlay is shown over it.
            if(letter.hasCustomPaper()) {
                Views.setVisible(holder.darkOverlay);
                CustomImageLoader.displayImage(letter.getTheme().getListPaperImageURI(), holder.themeView, true,
                        new BlurPostprocessor(mContext, letter.getTheme().getListPaperImageURI()));
            } else {
                Views.setGone(holder.darkOverlay);
                if (letter.getTheme() != null) {
                    CustomImageLoader.displayImage(letter.getTheme().getListPaperImageURI(), holder.themeView, true);
                } else {
                    // Clearing the controller removes any paper image left from the letter last
                    // bound to this recycled holder.
                    holder.themeView.setController(null);
                }
            }

            // Ink is black when there is no theme. A theme's ink code goes through
            // Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
            int inkColor = Color.BLACK;
            if (letter.getTheme() != null) {
                inkColor = Color.parseColor(letter.getTheme().getInkColorCode());
            }
            holder.contentView.setTextColor(inkColor);
            holder.contentView.setText(letter.getDateLocationAndContent());

            if (letter.getTheme() != null) {
                Typefaces.setTypeFace(holder.contentView, letter.getTheme().getFont().getFamily(), letter.getTheme().getFont().getUri(), mContext);
            }

            // The signature is tinted with SRC_ATOP, so only its drawn pixels take the ink colour
            // and transparent areas stay clear.
            if(letter.getSignature()!=null && letter.getSignature().getListImageUri()!=null) {
                holder.signatureView.setVisibility(View.VISIBLE);
                CustomImageLoader.displayImage(letter.getSignature().getListImageUri(), holder.signatureView, false);
                holder.signatureView.setColorFilter(Color.parseColor(letter.getTheme().getInkColorCode()), PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.signatureView.setVisibility(View.GONE);
            }

            if(letter.getStamp()!=null && letter.getStamp().getSmallImageUrl()!=null) { // Stamp can be null in some case.
                CustomImageLoader.displayImage(letter.getStamp().getSmallImageUrl(), holder.stampImageView, true);
            } else {
                holder.stampImageView.setVisibility(View.GONE);
            }
        } else {
            // Only the first attachment is shown.
            final ImageAttachment attachment = letter.getAttachments().get(0);
            // In this branch only the attachment image is shown; the paper, text, signature and
            // stamp are not loaded.
            holder.letterLayout.setVisibility(View.GONE);
            holder.attachmentImageView.setVisibility(View.VISIBLE);
            CustomImageLoader.displayImage(attachment.getImageUri(), holder.attachmentImageView, false);
        }

        // Appending an empty string turns each int count into text. An int passed straight to
        // setText would be read as a string resource id.
        holder.likeCountView.setText(letter.getLikeCount() + "");
        holder.commentView.setText(letter.getCommentsCount() + "");
        holder.pinnedCountView.setText(letter.getPinCount() + "");

        // The button tags record the adapter position of this binding.
        holder.likeButton.setTag(position);
        holder.pinnedButton.setTag(position);
        // The Letter itself sets the like and pin icons and their count views.
        letter.setLikeIconWithCallback(holder.likeIcon, holder.likeCountView,
                null, true);
        letter.setPinnedIconWithCallback(holder.pinnedIcon, holder.pinnedCountView,
                null, true);

        // The listener gets the feed's full letter list along with this position, so the opened
        // view can find the tapped letter in the list as well as by its id.
        holder.letter.setOnClickListener(new LetterFragment.LetterClickListener.Builder()
                .mContext(mContext)
                .letterId(letter.get_id())
                .letters(feed.getLetters())
                .position(position)
                .build());
    }

    @Override
    public int getItemCount() {
        // Example: a valid feed with 4 letters gives 4. A feed that is not valid, or a null list,
        // gives 0.
        return feed.isValid() && letters != null ? letters.size() : 0;
    }

    @Override
    public boolean isDataLoading() {
        return feed.isValid() && !feed.isLoading();
    }

    /**
     * Caches every view a letter cell may show, for both the composed-letter layout and the
     * attachment layout.
     */
    public static class FeedLetterHolder extends RecyclerView.ViewHolder {
        public final TextView contentView;
        public final ImageView likeIcon;
        public final TextView likeCountView;
        public final ImageView pinnedIcon;
        public final TextView pinnedCountView;
        public final TextView commentView;
        public final SimpleDraweeView signatureView;
        public final SimpleDraweeView themeView;
        public final SimpleDraweeView stampImageView;
        public final ImageView stampLinesView;
        public final View letterLayout;
        public final SimpleDraweeView attachmentImageView;

        public final View likeButton;
        public final View pinnedButton;
        public final View letter;
        public final View darkOverlay;

        /**
         * Each view is looked up once per holder, so binding does not repeat findViewById every
         * time the holder is recycled.
         */
        public FeedLetterHolder(View v) {
            super(v);
            contentView = (TextView) v.findViewById(R.id.contentView);
            likeCountView = (TextView) v.findViewById(R.id.likeCount);
            pinnedCountView = (TextView) v.findViewById(R.id.pinnedCount);
            commentView = (TextView) v.findViewById(R.id.commentCount);
            themeView = (SimpleDraweeView) v.findViewById(R.id.themeView);
            likeIcon = (ImageView) v.findViewById(R.id.likeIcon);
            pinnedIcon = (ImageView) v.findViewById(R.id.pinnedIcon);
            signatureView = (SimpleDraweeView) v.findViewById(R.id.signatureView);
            stampImageView = (SimpleDraweeView) v.findViewById(R.id.stampImageView);
            stampLinesView = (ImageView) v.findViewById(R.id.stampLinesView);
            likeButton = v.findViewById(R.id.likeButton);
            pinnedButton = v.findViewById(R.id.pinnedButton);
            letterLayout = v.findViewById(R.id.letterLayout);
            attachmentImageView = (SimpleDraweeView) v.findViewById(R.id.attachmentImageView);
            letter = v.findViewById(R.id.letter);
            darkOverlay = v.findViewById(R.id.darkOverlay);

        }
    }
}
