/*
 * A LinearLayout that paints a drawable repeatedly down its height, each copy scaled to the full
 * width with its aspect ratio kept. Each constructor calls setWillNotDraw(false), which makes the
 * framework call onDraw for this layout. The setter redraws only when a different drawable is
 * given.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VerticalTilingLinearLayout extends LinearLayout {

    @Nullable
    private Drawable tilingBackgroundDrawable;

    public VerticalTilingLinearLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public VerticalTilingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public VerticalTilingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tiles are drawn after the normal background; children are dispatched after onDraw,
        // so they appear above the tiles.
        if (this.tilingBackgroundDrawable != null) tileDrawable(canvas, this.tilingBackgroundDrawable);
    }

    private void tileDrawable(Canvas canvas, Drawable drawable) {
        final int dW = drawable.getIntrinsicWidth();
        final int dH = drawable.getIntrinsicHeight();
        final int w = canvas.getWidth();
        final int h = canvas.getHeight();
        // The tile height keeps the aspect ratio at full width. For example, 100x50 at width 300
        // gives 150, so height 400 gets tiles at 0-150, 150-300 and 300-450, and the last is
        // clipped. The minimum of 1 keeps the step positive.
        final int destH = Math.max(1, dH * w / dW);
        for (int y = destH; y < destH + h; y += destH) {
            drawable.setBounds(0, y - destH, w, y);
            drawable.draw(canvas);
        }
    }

    //region Getter and Setter
    @Nullable
    public Drawable getTilingBackgroundDrawable() { return tilingBackgroundDrawable; }
    public void setTilingBackgroundDrawable(@Nullable Drawable tilingBackgroundDrawable_) {
        if (this.tilingBackgroundDrawable != tilingBackgroundDrawable_) {
            this.tilingBackgroundDrawable = tilingBackgroundDrawable_;
            this.invalidate();
        }
    }
    //endregion
}
