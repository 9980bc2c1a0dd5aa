/*
 * Shows a list of Letter objects as grid cells and handles taps and long presses on them. Each
 * bind picks one of three looks: a loading placeholder for letters whose id is in
 * LetterDeleteJob.deletedLetters, the first image attachment, or a letter preview built from text,
 * signature, stamp and theme paper. A tap opens a draft in WritingDeskActivity_ in Drafts mode,
 * and in any other mode goes to LetterFragment's click listener together with the shared list and
 * position. When deleting is allowed, a long press asks for confirmation, then removes the letter
 * from the list and hands it to the job manager. Instances are made only through
 * LetterGridAdapterBuilder.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.WritingDeskActivity_;
import com.velvara.velvara.fragment.LetterFragment;
import com.velvara.velvara.global.Constants;
import com.velvara.velvara.job.LetterDeleteJob;
import com.velvara.velvara.job.VelvaraJobManager;
import com.velvara.velvara.object.ImageAttachment;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.util.BlurPostprocessor;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara.util.Views;
import com.velvara.velvara.view.LetterCell;

import java.util.List;

public class LetterGridAdapter extends RecyclerView.Adapter<LetterGridAdapter.ObjectHolder> {
    private static final String TAG = "LetterGridAdapter";

    /**
     * Backing list, held by reference: deletions remove from it, and the same list is handed to
     * the letter click listener.
     */
    final List<Letter> objects;
    final Context mContext;
    /**
     * Only Drafts changes behaviour; every other mode takes the same tap path.
     */
    final Constants.Mode mode;
    final VelvaraJobManager jobManager;
    /**
     * When false, no long-click listener is attached, so cells cannot be deleted from this grid.
     */
    final boolean allowDeleting;

    /**
     * Package-private, so code outside the package goes through builder(); no argument is checked
     * here.
     */
    LetterGridAdapter(List<Letter> objects,
                      Context mContext,
                      Constants.Mode mode,
                      VelvaraJobManager jobManager,
                      boolean allowDeleting
    ) {
        this.objects = objects;
        this.mContext = mContext;
        this.mode = mode;
        this.jobManager = jobManager;
        this.allowDeleting = allowDeleting;
    }

    public static LetterGridAdapterBuilder builder() {
        return new LetterGridAdapterBuilder();
    }

    @Override
    public ObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.letter_center_cell, parent, false);
        ObjectHolder holder = new ObjectHolder(view);
        // Listeners are attached once per holder, not on every bind; they read the position when
        // clicked, so a recycled holder always acts on its current letter.
        setClickListeners(holder);
        return holder;
    }

    private void setClickListeners(final ObjectHolder holder) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getLayoutPosition();
                // NO_POSITION shows up while a layout is pending or after the item is removed, and
                // passing it to objects.get would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Letter letter = objects.get(position);
                // Letters waiting to be deleted are drawn as placeholders and ignore taps.
                if (LetterDeleteJob.deletedLetters.contains(letter.get_id())) {
                    return;
                }
                // A draft reopens in the writing activity for editing; any other letter opens
                // through LetterFragment with the whole list and its index, so the viewer knows
                // the neighbouring letters.
                if (mode == Constants.Mode.Drafts) {
                    WritingDeskActivity_
                            .intent(mContext)
                            .savedLetter(letter)
                            .isFromDrafts(true)
                            .start();
                } else {
                    new LetterFragment.LetterClickListener.Builder()
                            .mContext(mContext)
                            .letterId(letter.get_id())
                            .letters(objects)
                            .position(position)
                            .buildAndClick(v);
                }

            }
        });

        if (!allowDeleting) return;

        // The position and letter captured here are the ones the confirm callback uses later,
        // after the dialog closes.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                final int position = holder.getLayoutPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                final Letter letter = objects.get(position);
                // Returning false leaves the long press unconsumed for a letter already being
                // deleted.
                if (LetterDeleteJob.deletedLetters.contains(letter.get_id())) {
                    return false;
                }
                new MaterialDialog.Builder(mContext)
                        .title(R.string.delete_mark)
                        .content(R.string.delete_a_letter)
                        .positiveText(R.string.OK)
                        .negativeText(R.string.CANCEL)
                        .positiveColorRes(R.color.palette_color_blue)
                        .negativeColorRes(R.color.palette_color_red)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                try {
                                    // The item is removed from the list before notifyItemRemoved
                                    // so the adapter count already matches when RecyclerView asks
                                    // for it; the delete job gets the letter captured earlier. Any
                                    // exception is printed and swallowed, and the steps after it
                                    // are skipped.
                                    objects.remove(position);
                                    notifyItemRemoved(position);
                                    jobManager.deleteLetter(letter, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .show();
                // Returning true consumes the long press, so the click does not also fire.
                return true;
            }
        });

    }

    /**
     * Every branch sets the visibility of each view it touches, because a recycled holder still
     * carries the previous letter's state.
     */
    @Override
    public void onBindViewHolder(LetterGridAdapter.ObjectHolder holder, int position) {
        Letter letter = objects.get(position);
        if (LetterDeleteJob.deletedLetters.contains(letter.get_id())) {
            Views.setVisible(holder.attachmentImageView);
            Views.setGone(holder.letterLayout);
            // "res:/" plus a drawable id makes a Fresco resource URI, here for the loading image.
            CustomImageLoader.displayImage("res:/" + String.valueOf(R.drawable.loading_letter),
                    holder.attachmentImageView, true);
            holder.cell.redrawLetter(false, false);
            return;
        } else {
            Views.setVisible(holder.attachmentImageView, holder.letterLayout);
        }
        // Only the first attachment is shown; its width and height go to the cell before the image
        // loads, so the cell can be sized first.
        if (letter.getAttachments() != null && !letter.getAttachments().isEmpty()) {
            Views.setGone(holder.letterLayout);

            //show attachments
            ImageAttachment attachment = letter.getAttachments().get(0);
            holder.cell.setImageWidthAndHeight(
                    attachment.getWidth(),
                    attachment.getHeight());
            CustomImageLoader.displayImage(attachment.getImageUri(), holder.attachmentImageView, true);
            holder.cell.redrawLetter(true, false);
        } else {
            Views.setGone(holder.attachmentImageView);

            //show letter
            int inkColor = Color.BLACK;

            if (letter.getTheme() != null) {
                inkColor = Color.parseColor(letter.getTheme().getInkColorCode());
            }

            String datetime = letter.getDateLocationAndContent();
            // Null or empty text hides the content view entirely, rather than leaving it blank.
            if (!TextUtils.isEmpty(datetime)) {
                Views.setVisible(holder.contentView);
                holder.contentView.setText(datetime);
                // The font comes from the theme, so it is set only for a letter with a theme.
                if (letter.getTheme() != null) {
                    Typefaces.setTypeFace(holder.contentView,
                            letter.getTheme().getFont().getFamily(),
                            letter.getTheme().getFont().getUri(),
                            mContext);
                }
                holder.contentView.setTextColor(inkColor);
            } else {
                Views.setGone(holder.contentView);
            }


            if (letter.getSignature() != null && letter.getSignature().getListImageUri() != null) {
                Views.setVisible(holder.signatureView);
                CustomImageLoader.displayImage(letter.getSignature().getListImageUri(), holder.signatureView, false);
                // SRC_ATOP paints the ink colour over only the signature's opaque pixels, so the
                // signature matches the text colour.
                holder.signatureView.setColorFilter(inkColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                Views.setGone(holder.signatureView);
            }

            if (letter.getStamp() != null && letter.getStamp().getSmallImageUrl() != null) {
                // The stamp lines and the stamp image are always shown or hidden together.
                Views.setVisible(holder.stampLinesView, holder.stampImageView);
                CustomImageLoader.displayImage(letter.getStamp().getSmallImageUrl(), holder.stampImageView, true);
            } else {
                Views.setGone(holder.stampLinesView, holder.stampImageView);
            }

            // This branch reads the theme's paper image for every letter without attachments that
            // has a theme. Only custom paper goes through the blur postprocessor.
            if (letter.getTheme() != null) {
                CustomImageLoader.displayImage(letter.getTheme().getListPaperImageURI(), holder.themeView,
                        false,
                        letter.hasCustomPaper() ? new BlurPostprocessor(mContext, letter.getTheme().getListPaperImageURI()) : null);
            } else {
                // Clearing the controller keeps a recycled cell from showing an earlier letter's
                // paper.
                holder.themeView.setController(null);
            }
            // The first flag is true only in the attachment branch; both other branches pass
            // false, false.
            holder.cell.redrawLetter(false, false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return objects == null ? 0 : objects.size();
    }

    static class ObjectHolder extends RecyclerView.ViewHolder {
        public final LetterCell cell;
        public final TextView contentView;
        public final SimpleDraweeView themeView;
        public final SimpleDraweeView signatureView;
        public final SimpleDraweeView stampImageView;
        public final ImageView stampLinesView;
        public final View likeButton;
        public final View pinnedButton;
        public final SimpleDraweeView attachmentImageView;
        public final View letterLayout;

        ObjectHolder(View view) {
            super(view);
            // The layout root is cast straight to LetterCell, so letter_center_cell must have a
            // LetterCell root or this throws ClassCastException.
            cell = (LetterCell) view;
            contentView = (TextView) view.findViewById(R.id.contentView);
            themeView = (SimpleDraweeView) view.findViewById(R.id.themeView);
            signatureView = (SimpleDraweeView) view.findViewById(R.id.signatureView);
            stampImageView = (SimpleDraweeView) view.findViewById(R.id.stampImageView);
            stampLinesView = (ImageView) view.findViewById(R.id.stampLinesView);
            likeButton = view.findViewById(R.id.likeButton);
            pinnedButton = view.findViewById(R.id.pinnedButton);
            attachmentImageView = (SimpleDraweeView) view.findViewById(R.id.attachmentImageView);
            letterLayout = view.findViewById(R.id.letterLayout);
        }
    }

    /**
     * Unset fields stay null, or false for allowDeleting, and build() passes them on unchecked.
     */
    public static class LetterGridAdapterBuilder {
        private List<Letter> objects;
        private Context mContext;
        private Constants.Mode mode;
        private VelvaraJobManager jobManager;
        private boolean allowDeleting;

        LetterGridAdapterBuilder() {
        }

        public LetterGridAdapterBuilder allowDeleting(boolean allowDeleting) {
            this.allowDeleting = allowDeleting;
            return this;
        }

        public LetterGridAdapter build() {
            return new LetterGridAdapter(objects, mContext, mode, jobManager, allowDeleting);
        }

        public LetterGridAdapterBuilder jobManager(VelvaraJobManager jobManager) {
            this.jobManager = jobManager;
            return this;
        }

        public LetterGridAdapterBuilder mContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public LetterGridAdapterBuilder mode(Constants.Mode mode) {
            this.mode = mode;
            return this;
        }

        public LetterGridAdapterBuilder objects(List<Letter> objects) {
            this.objects = objects;
            return this;
        }

        @Override
        public String toString() {
            return "LetterGridAdapter.LetterGridAdapterBuilder(objects=" + objects + ", mContext=" + mContext
                    + ", mode=" + mode + ", jobManager=" + jobManager + ", allowDeleting=" + allowDeleting + ")";
        }
    }
}
