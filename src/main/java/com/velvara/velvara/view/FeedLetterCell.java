/*
 * Holds the views of one letter in the feed: its text, signature, theme, attachment and stamp
 * images, and the like, pin and comment controls with their counts. inflateBy builds the cell from
 * its layout and onFinishInflate fills the public fields, which adapters then set directly.
 * setPressed passes the pressed state on to an overlay view so the overlay can show press feedback
 * across the whole letter.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

public class FeedLetterCell extends RelativeLayout {
    public TextView contentView;
    public ImageView signatureView;
    public SimpleDraweeView attachmentImageView;
    public SimpleDraweeView stampImageView;
    public ImageView stampLinesView;
    public View letterCell;
    public View letterLayout;
    public View likeButton;
    public View pinnedButton;
    public View overLay;
    public ImageView themeView;
    public TextView commentView;
    public TextView likeCountView;
    public ImageView likeIcon;
    public TextView pinnedCountView;
    public ImageView pinnedIcon;

    public FeedLetterCell(Context context) {
        super(context);
    }

    public FeedLetterCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedLetterCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast holds only while the root element of feed_letter_cell is a FeedLetterCell.
     */
    public static FeedLetterCell inflateBy(LayoutInflater inflater) {
        FeedLetterCell cell = (FeedLetterCell) inflater.inflate(R.layout.feed_letter_cell, null);
        return cell;
    }

    /**
     * Several field names differ from their ids: commentView is commentCount, likeCountView is
     * likeCount, pinnedCountView is pinnedCount and overLay is the view with id view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = (TextView) findViewById(R.id.contentView);
        likeCountView = (TextView) findViewById(R.id.likeCount);
        pinnedCountView = (TextView) findViewById(R.id.pinnedCount);
        commentView = (TextView) findViewById(R.id.commentCount);
        themeView = (ImageView) findViewById(R.id.themeView);
        likeIcon = (ImageView) findViewById(R.id.likeIcon);
        pinnedIcon = (ImageView) findViewById(R.id.pinnedIcon);
        signatureView = (ImageView) findViewById(R.id.signatureView);
        stampImageView = (SimpleDraweeView) findViewById(R.id.stampImageView);
        stampLinesView = (ImageView) findViewById(R.id.stampLinesView);
        likeButton = findViewById(R.id.likeButton);
        pinnedButton = findViewById(R.id.pinnedButton);
        overLay = findViewById(R.id.view);
        letterLayout = findViewById(R.id.letterLayout);
        attachmentImageView = (SimpleDraweeView) findViewById(R.id.attachmentImageView);
        letterCell = findViewById(R.id.letterCell);
    }

    /**
     * Relies on overLay having been found by onFinishInflate before the first press.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        overLay.setPressed(pressed);
    }
}
