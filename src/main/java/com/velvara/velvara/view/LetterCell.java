/*
 * Custom RelativeLayout for a letter card that sets its height from its width using an aspect
 * ratio chosen by its redraw methods. Callers first pass the image size through
 * setImageWidthAndHeight, then call redrawLetter, redrawLargeLetter or redrawIfSmall. Each of
 * these sets aspectRatio and the redrawIfSmall flag, then requests layout, and onMeasure reads
 * those fields on the next measure pass. Child views are bound once in onFinishInflate and exposed
 * as public fields for callers to fill.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velvara.velvara.R;

public class LetterCell extends RelativeLayout {
    // Closed US Letter paper has dimensions 4.25 × 5.5 inches, for calculating the standard aspect ratio
    private static final float US_LETTER_ASPECT = (4.25f / 5.5f);
    /**
     * Width divided by height; zero or less leaves measuring entirely to RelativeLayout. The
     * three-argument constructor sets it from a styled attribute, and the redraw methods overwrite
     * it.
     */
    private float aspectRatio;
    /**
     * When true, onMeasure uses the grow-only path: it forces the ratio height only when the
     * parent's suggested height is smaller.
     */
    private boolean redrawIfSmall = false;
    private int imageWidth, imageHeight;
    /**
     * Extra pixels added below the ratio height. Only redrawLetter updates it, so
     * redrawLargeLetter keeps the previous value, and the redrawIfSmall path of onMeasure ignores
     * it.
     */
    private int bottomPanelHeight;

    public ImageView attachmentImageView, signatureView, stampImageView, stampLinesView, likeIcon, themeView;
    public ViewGroup letterLayout, likeButton, bottomPanel;
    public TextView contentView, likeCountView, commentView;

    /**
     * Inflates letter_cell, whose root is this class, with its views bound.
     */
    public static LetterCell inflateBy(LayoutInflater inflater) {
        return (LetterCell) inflater.inflate(R.layout.letter_cell, null);
    }

    @Override
    protected void onFinishInflate() {
        // The ids resolve here because the inflater has added the children by this point; in the
        // constructors they would not yet exist.
        super.onFinishInflate();
        attachmentImageView = (ImageView) findViewById(R.id.attachmentImageView);
        signatureView = (ImageView) findViewById(R.id.signatureView);
        stampImageView = (ImageView) findViewById(R.id.stampImageView);
        stampLinesView = (ImageView) findViewById(R.id.stampLinesView);
        likeIcon = (ImageView) findViewById(R.id.likeIcon);
        themeView = (ImageView) findViewById(R.id.themeView);
        letterLayout = (ViewGroup) findViewById(R.id.letterLayout);
        likeButton = (ViewGroup) findViewById(R.id.likeButton);
        bottomPanel = (ViewGroup) findViewById(R.id.bottomPanel);
        contentView = (TextView) findViewById(R.id.contentView);
        likeCountView = (TextView) findViewById(R.id.likeCount);
        commentView = (TextView) findViewById(R.id.commentCount);
    }

    public LetterCell(Context context) {
        super(context);
    }

    public LetterCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of the FixedAspectRatioLayout styleable gives the starting ratio, with a default
        // of 0 so measuring falls back to RelativeLayout. The finally block recycles the array
        // even if reading throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioLayout, defStyle, 0);

        try {
            aspectRatio = a.getFloat(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Only stores the size; nothing is recalculated until a redraw method runs, so call this
     * before redrawing.
     */
    public void setImageWidthAndHeight(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Picks the ratio for a regular letter: the image's width/height for an attachment of known
     * size, 2/3 for an attachment of unknown size, or the closed US Letter ratio (about 0.773)
     * otherwise. Example: a 1200x800 image gives 1.5, so a 600 px wide cell measures 400 px plus
     * the bottom panel height.
     */
    public void redrawLetter(boolean showAttachment, boolean showBottomPanel) {
        redrawIfSmall = false;
        if (showAttachment) {
            if (imageWidth > 0 && imageHeight > 0) {
                aspectRatio = (float) imageWidth / (float) imageHeight;
            } else {
                // No image size known, use a standard 2/3 aspect ratio
                aspectRatio = 2f / 3f;
            }
        } else {
            aspectRatio = US_LETTER_ASPECT;
        }
        bottomPanelHeight = getBottomPanelHeight(showAttachment, showBottomPanel);
        requestLayout();
    }

    /**
     * Non-zero only when both the panel and an attachment are shown; a text-only letter gets no
     * extra space even when showBottomPanel is true.
     */
    private int getBottomPanelHeight(boolean showAttachment, boolean showBottomPanel) {
        if (!showBottomPanel) {
            return 0;
        }

        if (!showAttachment) {
            return 0;
        }

        return getContext().getResources().getDimensionPixelSize(R.dimen.letter_bottom_panel);
    }

    /**
     * Same ratio choice as redrawLetter, but bottomPanelHeight is left as it was.
     */
    public void redrawLargeLetter(boolean showAttachment) {
        redrawIfSmall = false;
        if (showAttachment) {
            if (imageWidth > 0 && imageHeight > 0) {
                aspectRatio = (float) imageWidth / (float) imageHeight;
            } else {
                // No image size known, use a standard 2/3 aspect ratio
                aspectRatio = 2f / 3f;
            }
        } else {
            aspectRatio = US_LETTER_ASPECT;
        }
        requestLayout();
    }

    /**
     * Forces the US Letter ratio and switches onMeasure to the grow-only path; a later
     * redrawLetter or redrawLargeLetter clears the flag again.
     */
    public void redrawIfSmall() {
        redrawIfSmall = true;
        aspectRatio = US_LETTER_ASPECT;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0 && !redrawIfSmall) {
            // Resize based on the available width
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The cast truncates. Example: a width of 425 px at the US Letter ratio gives 550 px,
            // and bottomPanelHeight is then added.
            int height = (int) (width / aspectRatio) + bottomPanelHeight;

            // Create measure specs
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            setMeasuredDimension(width, height);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (aspectRatio > 0 && redrawIfSmall){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int defaultHeight = MeasureSpec.getSize(heightMeasureSpec);
            int height = (int) (width / aspectRatio);
            // Example: with width 425, the ratio height is 550. A suggested height of 500 makes
            // the cell exactly 550 px, while a suggested height of 600 passes the parent's spec
            // through unchanged.
            if(defaultHeight < height) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                setMeasuredDimension(width, height);

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }
}
