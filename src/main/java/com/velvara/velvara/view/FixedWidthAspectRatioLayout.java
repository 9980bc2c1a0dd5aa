/*
 * A RelativeLayout whose height follows its width by a fixed aspect ratio (width divided by
 * height). The ratio comes from XML attributes or from setAspectRatio, and a ratio of zero or
 * below leaves measuring to RelativeLayout unchanged.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvara.velvara.R;

public class FixedWidthAspectRatioLayout extends RelativeLayout {
    private float aspectRatio;

    public FixedWidthAspectRatioLayout(Context context) {
        super(context);
    }

    public FixedWidthAspectRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedWidthAspectRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads index 0 of the FixedAspectRatioLayout styleable, defaulting to 0 so an unset ratio
        // turns the sizing off. The finally block makes sure the TypedArray is recycled even if
        // reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioLayout, defStyleAttr, 0);

        try {
            aspectRatio = a.getFloat(0, 0f);
        } finally {
            a.recycle();
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Only takes effect at the next measure pass.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Example: width 300 with ratio 1.5 gives a height of 200. The parent's height mode is kept,
     * so under AT_MOST the height can still come out smaller.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int parentWith = MeasureSpec.getSize(widthMeasureSpec);
            int calculatedHeight = (int) (parentWith / aspectRatio);

            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.getMode(heightMeasureSpec)));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
