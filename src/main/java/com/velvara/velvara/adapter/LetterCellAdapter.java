/*
 * Fills a list of letters into recycled LetterCell views and handles the like button on every
 * cell. getView binds the attachment, signature, stamp, theme and like state. It tags the like
 * button with its position, so the one shared onClick can find the letter and its cell. A like or
 * unlike changes the letter and the cell at once, then calls the REST client. It takes the
 * server's count and flags on success and rolls back on failure, repainting only while the button
 * still carries the same position. setLetters, setLetter, removeById and getLetters replace, edit
 * or copy the adapter's items.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;

import com.velvara.velvara.activity.LetterDetailActivity;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.ImageAttachment;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara.model.LikeResponse;
import com.velvara.velvara.model.User;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara.util.RetrofitCallback;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara.view.LetterCell;
import com.velvara.velvara2.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LetterCellAdapter extends ArrayAdapter<Letter> implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * When true, getView hides the bottom panel of each cell it binds, for cells that have one. It
     * affects only cells bound after it is set.
     */
    private boolean bottomViewHidden;
    private VelvaraApplication app = VelvaraApplication.getInstance();
    private DisplayImageOptions imageDisplayOptions = VelvaraApplication.getImageDisplayOptions();

    private boolean isReceivedLetter;
    public void setBottomViewHidden(boolean bottomViewHidden) {
        this.bottomViewHidden = bottomViewHidden;
    }


    public void setReceivedLetter(boolean isReceivedLetter) {
        this.isReceivedLetter = isReceivedLetter;
    }


    /**
     * Passes 0 as the layout resource because getView inflates LetterCell itself. A null list
     * leaves the adapter empty.
     */
    public LetterCellAdapter(Context context, List<Letter> letters) {
        super(context, 0);
        if (letters != null) {
            addAll(letters);
        }
    }


	public LayoutInflater getInflater() {
		if (inflater == null) {
			inflater = LayoutInflater.from(getContext());
		}
		return inflater;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		final Letter letter = getItem(i);

		LetterCell c;
		if (convertView == null) {
            c = LetterCell.inflateBy(getInflater());
        } else {
            c = (LetterCell) convertView;
        }


        // setup Attachments
        if (letter.getAttachments() == null || letter.getAttachments().size() == 0) {
            c.attachmentImageView.setVisibility(View.GONE);
            c.letterLayout.setVisibility(View.VISIBLE);
        } else {
            c.letterLayout.setVisibility(View.GONE);

            c.attachmentImageView.setVisibility(View.VISIBLE);
            ImageAttachment attachment = letter.getAttachments().get(0);
            c.setImageWidthAndHeight(attachment.getWidth(), attachment.getHeight());
            c.attachmentImageView.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(attachment.getImageUri(), c.attachmentImageView, imageDisplayOptions);
        }



        c.contentView.setText(letter.getLetterContent());
        c.likeCountView.setText(letter.getLikeCount() + "");
        c.commentView.setText(letter.getCommentsCount() + "");

        // The signature is hidden when the letter has none or it has no list image. Otherwise it
        // is tinted with the theme's ink colour through SRC_ATOP.
        if (letter.getSignature() == null
                || letter.getSignature().getListImageUri() == null) {
            c.signatureView.setVisibility(View.GONE);
        } else {
            c.signatureView.setVisibility(View.VISIBLE);
            c.signatureView.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(letter.getSignature().getListImageUri(), c.signatureView);
            c.signatureView.setColorFilter(letter.getTheme().getInkColor(), PorterDuff.Mode.SRC_ATOP);
        }

        // The stamp starts hidden, and the letter is stored as the image view's tag. When the
        // image loads, the callback shows the stamp and its lines only if the tag is still this
        // same letter object. A cell recycled for another letter in the meantime keeps its stamp
        // hidden.
        c.stampImageView.setVisibility(View.GONE);
        c.stampLinesView.setVisibility(View.GONE);
        c.stampImageView.setTag(letter);
        if (letter.getStamp() != null && letter.getStamp().getSmallImageUrl() != null) {


            ImageLoader.getInstance().displayImage(letter.getStamp().getSmallImageUrl(),
                    c.stampImageView,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (c.stampImageView.getTag() == letter) {
                                c.stampImageView.setVisibility(View.VISIBLE);
                                c.stampLinesView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }

        Typefaces.setTypeFace(c.contentView, letter.getFontName(), letter.getFontPath(), getContext());

        LetterDetailActivity.setLikeIconColor(c.likeIcon, letter.isLikedByAdmin(), letter.isLikedByMe());
        c.likeButton.setOnClickListener(this);
        // This position tag is read back by onClick to pick the letter. The like callbacks also
        // read it to tell whether the cell has been recycled.
        c.likeButton.setTag(i);

        // The text is reset to black and switches to the letter's content colour only once the
        // theme image has loaded. Until then it stays black over the cleared background.
        c.themeView.setImageDrawable(null);
        c.contentView.setTextColor(getContext().getResources().getColor(R.color.black));

        ImageLoader.getInstance().displayImage(
                letter.getCellThemeUri(),
                c.themeView,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        c.contentView.setTextColor(letter.getContentColor());
                    }
                }
        );

        if (c.bottomPanel != null) {
            if (bottomViewHidden) {
                c.bottomPanel.setVisibility(View.GONE);
            } else {
                c.bottomPanel.setVisibility(View.VISIBLE);
            }
        }

		return c;
	}

    /**
     * Notification is switched off so that clear and addAll do not each refresh the list.
     * notifyDataSetChanged then sends one update, and ArrayAdapter turns automatic notification
     * back on.
     */
    public void setLetters(List<Letter> letters) {
        setNotifyOnChange(false);
        clear();
        addAll(letters);
        notifyDataSetChanged();
    }

    /**
     * Replaces the first item whose id equals the new letter's id, keeping the same index. If no
     * id matches, nothing changes. Every existing item needs a non-null id for equals to be
     * called.
     */
    public void setLetter(Letter newLetter) {
        for(int i = 0; i < getCount(); i++) {
            final Letter originalLetter = getItem(i);
            if (originalLetter.getId().equals(newLetter.getId())) {
                remove(originalLetter);
                insert(newLetter, i);
                break;
            }
        }
    }

    /**
     * Returns a new list, so later adds or removes on the adapter do not change it. The Letter
     * objects themselves are shared.
     */
    public ArrayList<Letter> getLetters() {
        final ArrayList<Letter> ret = new ArrayList<>();
        for(int i = 0; i < getCount(); i++) {
            ret.add(getItem(i));
        }
        return ret;
    }

    /**
     * Removes only the first letter with a matching id. An unknown id leaves the adapter
     * unchanged.
     */
    public void removeById(String id) {
        for(int i = 0; i < getCount(); i++) {
            final Letter originalLetter = getItem(i);
            if (originalLetter.getId().equals(id)) {
                remove(originalLetter);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position set in getView and is unboxed here.
        int position = (int) v.getTag();
        Letter letter = getItem(position);
        LetterCell cell = findLetterCell(v);
        if (letter.isLikedByMe()) {
            unlikeLetter(letter, position, v, cell);
        } else {
            likeLetter(letter, position, v, cell);
        }
    }

    /**
     * Updates the letter before the request is sent. For example, a count of 4 shows 5 at once; on
     * success the server's count replaces it, and on failure it drops back to 4. For an admin user
     * the admin-liked flag is also set, and its earlier value is kept in likedByAdmin for the
     * rollback.
     */
    protected void likeLetter(final Letter letter, final int position, final View likeButton, final LetterCell cell) {
        letter.setLikeCount(letter.getLikeCount() + 1);
        letter.setLikedByMe(true);

        final User currentUser = app.getUserManager().getCurrentUser();
        final boolean likedByAdmin = letter.isLikedByAdmin();
        if (currentUser != null && currentUser.isAdmin()) {
            letter.setLikedByAdmin(true);
        }
        refreshLikeStatus(letter, cell);
        app.getRestClient().like(letter.getId(), new RetrofitCallback<LikeResponse>() {
            @Override
            public void success(LikeResponse likeResponse, Response response) {
                letter.setLikeCount(likeResponse.getCount());
                letter.setLikedByAdmin(likeResponse.isLikedByAdmin());
                letter.setLikedByMe(likeResponse.isLiked());
                // By the time the response arrives, the cell may have been rebound to another
                // position. The letter's fields are still updated, but the cell is repainted only
                // if its button still carries this position.
                if ((int) likeButton.getTag() == position) {
                    refreshLikeStatus(letter, cell);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                letter.setLikeCount(letter.getLikeCount() - 1);
                letter.setLikedByMe(false);
                if (currentUser != null && currentUser.isAdmin()) {
                    letter.setLikedByAdmin(likedByAdmin);
                }
                if ((int) likeButton.getTag() == position) {
                    refreshLikeStatus(letter, cell);
                }
            }
        });
    }

    /**
     * Repaints only the like icon colour and the count text of the given cell from the letter's
     * current fields.
     */
    private void refreshLikeStatus(Letter letter, LetterCell cell) {
        LetterDetailActivity.setLikeIconColor(cell.likeIcon, letter.isLikedByAdmin(), letter.isLikedByMe());
        cell.likeCountView.setText(letter.getLikeCount() + "");
    }

    /**
     * The count is lowered only while it stays at zero or above, so a count of 0 stays 0. The
     * admin-liked flag is left alone until the server replies with its own value.
     */
    protected void unlikeLetter(final Letter letter, final int position, final View likeButton, final LetterCell cell) {
        int count = letter.getLikeCount() - 1;
        if (count >= 0) {
            letter.setLikeCount(count);
        }
        letter.setLikedByMe(false);
        refreshLikeStatus(letter, cell);
        app.getRestClient().unlike(letter.getId(), new RetrofitCallback<LikeResponse>() {
            @Override
            public void success(LikeResponse likeResponse, Response response) {
                letter.setLikeCount(likeResponse.getCount());
                letter.setLikedByAdmin(likeResponse.isLikedByAdmin());
                letter.setLikedByMe(likeResponse.isLiked());
                if ((int) likeButton.getTag() == position) {
                    refreshLikeStatus(letter, cell);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                letter.setLikeCount(letter.getLikeCount() + 1);
                letter.setLikedByMe(true);

                // Same recycling check as in likeLetter before repainting the cell.
                if ((int) likeButton.getTag() == position) {
                    refreshLikeStatus(letter, cell);
                }

            }
        });
    }



    /**
     * Starts at the button's grandparent and climbs until it reaches the first LetterCell
     * ancestor. The direct parent is never checked.
     */
    protected LetterCell findLetterCell(View v) {
        ViewParent viewParent = v.getParent();
        viewParent = viewParent.getParent(); // filter
        while (!(viewParent instanceof LetterCell)) {
            viewParent = viewParent.getParent();
        }
        return (LetterCell) viewParent;
    }

}
