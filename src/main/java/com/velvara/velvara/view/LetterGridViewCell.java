/*
 * RelativeLayout for a letter in a grid, with author details and like, pin and comment counters
 * around a letter area. That area shows either an attachment image or the letter's text, theme,
 * stamp and signature. setHasAttachment switches those visibilities and the aspect ratio together,
 * setImageWidthAndHeight supplies the image size, and onMeasure turns the ratio into an exact
 * height for the given width. All child views are bound in onFinishInflate, so setHasAttachment
 * and setPressed expect inflation to have finished, and the pressed state is mirrored onto an
 * overlay view.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

public class LetterGridViewCell extends RelativeLayout {
    // Closed US Letter paper has dimensions 4.25 × 5.5 inches, for calculating the standard aspect ratio
    public static final float US_LETTER_ASPECT = (4.25f / 5.5f);
    public RelativeLayout bottomPanel;
    public ImageView likeIcon, pinnedIcon, commentIcon;
    public TextView likeCountView, pinnedCountView, commentView;
    public ImageView attachmentImageView;
    public SimpleDraweeView stampImageView;
    public ImageView signatureView;
    public ImageView themeView;
    public ImageView stampLinesView;
    public TextView contentView;
    public RelativeLayout letterLayout;
    public View pinnedButton;
    public View likeButton;
    public View overlay;
    /**
     * Width over height; zero or less leaves measuring to RelativeLayout. Only the three-argument
     * constructor reads it from attributes.
     */
    private float aspectRatio;
    /**
     * The mode last applied by setHasAttachment, false until then; equal requests are skipped
     * unless refresh is set.
     */
    private boolean hasAttachment;
    private int imageWidth, imageHeight;
    public TextView nameField, poBoxField;
    public View authorLayout;
    public ImageView authorIcon;

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        // Stores the ratio without requesting layout, so it is used on the next measure pass.
        this.aspectRatio = aspectRatio;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        // Stored only; the ratio is derived from these values the next time setHasAttachment runs
        // its body.
        this.imageWidth = imageWidth;
    }

    public LetterGridViewCell(Context context) {
        super(context);
    }

    public LetterGridViewCell(Context context, AttributeSet attrs) {
        // Leaves aspectRatio at zero; onFinishInflate later sets it through setHasAttachment.
        super(context, attrs);
    }

    public LetterGridViewCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of the FixedAspectRatioLayout styleable gives the starting ratio, with a default
        // of 0. The finally block recycles the array even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioLayout, defStyle, 0);

        try {
            aspectRatio = a.getFloat(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * The cast holds only while the root element of letter_gridview_cell is this class; inflating
     * with a null parent returns that root itself.
     */
    public static LetterGridViewCell inflateBy(final LayoutInflater inflater) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.letter_gridview_cell, null);
        return (LetterGridViewCell) view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        attachmentImageView = (ImageView) findViewById(R.id.attachmentImageView);
        letterLayout = (RelativeLayout) findViewById(R.id.letter_cell);
        bottomPanel = (RelativeLayout) findViewById(R.id.bottomPanel);
        contentView = (TextView) findViewById(R.id.contentView);
        likeCountView = (TextView) findViewById(R.id.likeCount);
        pinnedCountView = (TextView) findViewById(R.id.pinnedCount);
        commentView = (TextView) findViewById(R.id.commentCount);
        themeView = (ImageView) findViewById(R.id.themeView);
        likeIcon = (ImageView) findViewById(R.id.likeIcon);
        pinnedIcon = (ImageView) findViewById(R.id.pinnedIcon);
        commentIcon = (ImageView) findViewById(R.id.commentIcon);
        signatureView = (ImageView) findViewById(R.id.signatureView);
        // The overlay is the child whose id is view; setPressed relays the pressed state to it.
        overlay = findViewById(R.id.view);
        stampImageView = (SimpleDraweeView) findViewById(R.id.stampImageView);
        stampLinesView = (ImageView) findViewById(R.id.stampLinesView);
        likeButton = findViewById(R.id.likeButton);
        pinnedButton = findViewById(R.id.pinnedButton);
        authorIcon = (ImageView) findViewById(R.id.authorIcon);
        nameField = (TextView) findViewById(R.id.authorName);
        poBoxField = (TextView) findViewById(R.id.authorPoBox);
        authorLayout = findViewById(R.id.authorLayout);
        // Forces the text-letter state right after binding. hasAttachment is still false here, so
        // without refresh the call would return without touching the views or the ratio.
        setHasAttachment(hasAttachment, true);
    }

    public void setImageWidthAndHeight(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // Refresh is forced so that a cell already showing an attachment recomputes its ratio from
        // the new size; requestLayout then triggers a new measure pass.
        setHasAttachment(true, true);
        requestLayout();
    }

    public void setHasAttachment(boolean hasAttachment) {
        setHasAttachment(hasAttachment, false);
    }

    public void setHasAttachment(boolean hasAttachment, boolean refresh) {
        // Unlike the common cell, the signature is hidden along with the theme, text and stamp
        // views when an attachment is shown. Example: a 1600x900 image gives about 1.78, so a 356
        // px wide cell measures 200 px tall; an unknown size falls back to 2/3.
        if (this.hasAttachment != hasAttachment || refresh) {
            this.hasAttachment = hasAttachment;
            if (this.hasAttachment) {
                themeView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                stampImageView.setVisibility(View.GONE);
                stampLinesView.setVisibility(View.GONE);
                signatureView.setVisibility(View.GONE);
                attachmentImageView.setVisibility(View.VISIBLE);
                if (imageWidth > 0 && imageHeight > 0) {
                    setAspectRatio((float) imageWidth / (float) imageHeight);
                } else {
                    // No image size known, use a standard 2/3 aspect ratio
                    float aspectRatio = 2f / 3f;
                    setAspectRatio(aspectRatio);
                }
            } else {
                themeView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                stampImageView.setVisibility(View.VISIBLE);
                stampLinesView.setVisibility(View.VISIBLE);
                signatureView.setVisibility(View.VISIBLE);
                attachmentImageView.setVisibility(View.GONE);
                setAspectRatio(US_LETTER_ASPECT);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            // Resize based on the available width
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The cast truncates: 425 px at the US Letter ratio of about 0.7727 gives 550 px.
            int height = (int) (width / aspectRatio);

            // Create measure specs
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // Calling setMeasuredDimension after super overrides RelativeLayout's own result,
            // fixing the cell at the width by the ratio height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        overlay.setPressed(pressed);
    }
}
