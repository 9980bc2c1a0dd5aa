package com.velvara.velvara.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Darkens an ImageView while a finger is on it, as pressed feedback for image buttons. The touch
 * is not consumed, so click listeners still fire. Views that are not ImageViews are left alone.
 */
public class ImageViewTouchShadowOnTouchListener implements View.OnTouchListener {
    private static final int SHADOW_COLOR = Color.argb(0x66, 0, 0, 0);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof ImageView) {
            ImageView imageView = (ImageView) v;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    imageView.setColorFilter(SHADOW_COLOR, PorterDuff.Mode.SRC_ATOP);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    imageView.clearColorFilter();
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
