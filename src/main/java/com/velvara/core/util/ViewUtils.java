package com.velvara.core.util;

import android.view.View;

/**
 * Visibility helpers. Null views are skipped, so optional views can be passed as they are.
 */
public class ViewUtils {

    public static void setGone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void setVisible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
