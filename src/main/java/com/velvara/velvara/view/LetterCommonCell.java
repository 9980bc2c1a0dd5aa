/*
 * RelativeLayout for a letter preview that shows either an attachment image or the letter's text,
 * theme and stamp, with a height derived from its width by an aspect ratio tied to that choice.
 * setHasAttachment sets the visibilities and the ratio together, setImageWidthAndHeight supplies
 * the image size, and onMeasure applies the ratio. Child views are bound in onFinishInflate, which
 * must run before setHasAttachment because that method dereferences them.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

public class LetterCommonCell extends RelativeLayout {
    // Closed US Letter paper has dimensions 4.25 × 5.5 inches, for calculating the standard aspect ratio
    public static final float US_LETTER_ASPECT = (4.25f / 5.5f);
    public SimpleDraweeView stampImageView;
    public ImageView signatureView;
    public ImageView themeView;
    public ImageView stampLinesView;
    public TextView contentView;
    public RelativeLayout letterLayout;
    public ImageView attachmentImageView;
    /**
     * Width over height; zero or less makes onMeasure defer fully to RelativeLayout.
     */
    private float aspectRatio;
    /**
     * The mode last applied; setHasAttachment skips its work when asked for the same mode unless
     * refresh is true.
     */
    private boolean hasAttachment;
    private int imageWidth, imageHeight;

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Stores the ratio without requesting layout, so it takes effect at the next measure pass.
     */
    public void setAspectRatio(float aspectRatio) {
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

    /**
     * These setters only store the size; the ratio is recomputed from them the next time
     * setHasAttachment actually runs its body.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public LetterCommonCell(Context context) {
        super(context);
    }

    /**
     * This constructor does not read the styled ratio attribute, so aspectRatio stays zero until
     * onFinishInflate sets it.
     */
    public LetterCommonCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterCommonCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioLayout, defStyle, 0);

        try {
            aspectRatio = a.getFloat(0, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        attachmentImageView = (ImageView) findViewById(R.id.attachmentImageView);
        contentView = (TextView) findViewById(R.id.contentView);
        themeView = (ImageView) findViewById(R.id.themeView);
        signatureView = (ImageView) findViewById(R.id.signatureView);
        stampImageView = (SimpleDraweeView) findViewById(R.id.stampImageView);
        stampLinesView = (ImageView) findViewById(R.id.stampLinesView);
        // Forced refresh applies the text-letter visibilities and the US Letter ratio right after
        // binding. hasAttachment is still false here, so a plain call would return without doing
        // anything.
        setHasAttachment(hasAttachment, true);
    }

    public void setImageWidthAndHeight(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // Refresh is forced so that a cell already in attachment mode still recomputes its ratio
        // from the new size.
        setHasAttachment(true, true);
        requestLayout();
    }

    public void setHasAttachment(boolean hasAttachment) {
        setHasAttachment(hasAttachment, false);
    }

    public void setHasAttachment(boolean hasAttachment, boolean refresh) {
        // Example: a 900x1200 image gives 0.75, so a cell 300 px wide measures 400 px tall.
        // Without a known size, the 2/3 fallback makes the same width 450 px.
        if (this.hasAttachment != hasAttachment || refresh) {
            this.hasAttachment = hasAttachment;
            if (this.hasAttachment) {
                themeView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                stampImageView.setVisibility(View.GONE);
                stampLinesView.setVisibility(View.GONE);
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
            int height = (int) (width / aspectRatio);

            // Create measure specs
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // Calling setMeasuredDimension after super replaces the size RelativeLayout computed,
            // so the cell is exactly the width by the ratio height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
