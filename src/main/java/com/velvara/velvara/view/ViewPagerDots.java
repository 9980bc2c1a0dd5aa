/*
 * A row of dot images used as a page indicator. Setting the count, from XML or setDotsCount,
 * replaces the dots with one ImageView per page and focuses the first. setPage swaps the focused
 * and unfocused images. The nested listener forwards ViewPager page selections to setPage.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvara.velvara.R;

@SuppressWarnings("unused")
public class ViewPagerDots extends LinearLayout {
    /**
     * Starts at 0, which matches the first dot being focused when the dots are created.
     */
    private int page;
    private int dotsCount;
    private ImageView[] dotImageViews;

    public ImageView[] getDotImageViews() { return dotImageViews; }

    //region Constructor;
    public ViewPagerDots(Context context) { this(context, null); }

    public ViewPagerDots(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public ViewPagerDots(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ViewPagerDots, defStyle, 0);
            // Attribute index 0 gives the dot count; the default of 0 leaves the row empty.
            setDotsCount(a.getInteger(0, 0));
            a.recycle();
        }
    }
    //endregion

    //region Getter and Setter
    public int getDotsCount() { return dotsCount; }

    public void setDotsCount(final int value) {
        if (this.dotsCount != value) {
            this.dotsCount = value;
            // The old dots are removed before new ones are made, so changing the count never
            // stacks rows.
            if (this.dotImageViews != null) for (ImageView imageView : this.dotImageViews)
                removeView(imageView);
            this.dotImageViews = new ImageView[this.dotsCount];

            for (int i = 0; i < this.dotsCount; i++) {
                final LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);

                // Margins are raw pixels, 8 on each side.
                params.setMargins(8, 0, 8, 0);

                final ImageView dotImage = new ImageView(getContext());
                dotImage.setLayoutParams(new LayoutParams(20, 20));
                dotImage.setImageResource(i == 0 ? R.drawable.focus_dot : R.drawable.unfocus_dot);
                addView(dotImage, params);
                dotImageViews[i] = dotImage;
            }
        }
    }

    public int getPage() { return page; }
    public void setPage(final int value) {
        if (this.page != value) {
            this.page = value;

            // Exactly the dot at the new page is focused; for example, setPage(1) on 3 dots
            // focuses the middle one. A page outside the range leaves every dot unfocused.
            for (int i = 0; i < dotImageViews.length; i++)
                dotImageViews[i].setImageResource(i == value ? R.drawable.focus_dot : R.drawable.unfocus_dot);
        }
    }

    public void setDotColor(@ColorInt final int color) {
        // SRC_ATOP tints only the dot's opaque pixels. Only the current dots are tinted; dots made
        // by a later count change are not.
        for (int i = 0; i < dotImageViews.length; i++)
            dotImageViews[i].setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
    //endregion

    public OnPageChangeListener onPageChangeListener() { return new OnPageChangeListener(this); }

    /**
     * Holds the indicator it updates; only page selection is acted on, and scroll callbacks are
     * ignored.
     */
    static public class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final ViewPagerDots viewPagerDots;

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        public OnPageChangeListener(final ViewPagerDots viewPagerDots) { this.viewPagerDots = viewPagerDots; }

        @Override public void onPageSelected(int page) { viewPagerDots.setPage(page); }

        @Override public void onPageScrollStateChanged(int state) { }
    }
}
