/*
 * Makes every setTypeface call load one of three bundled font files, chosen by the requested
 * style, and ignores the passed Typeface.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvara.velvara.util.Typefaces;

public class DINNextLTProRegularTextView extends TextView {
    public DINNextLTProRegularTextView(Context context) {
        super(context);
    }

    public DINNextLTProRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DINNextLTProRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // Layout editor previews skip font loading and keep the default face. Bold italic matches
        // neither check and gets the regular file.
        if (!isInEditMode()) {
            if (style == Typeface.BOLD) {
                super.setTypeface(Typefaces.getTypeFace(getContext(), "DINNextLTPro_Bold.ttf"));
            } else if (style == Typeface.ITALIC) {
                super.setTypeface(Typefaces.getTypeFace(getContext(), "DINNextLTPro_Italic.ttf"));
            } else {
                super.setTypeface(Typefaces.getTypeFace(getContext(), "DINNextLTPro_Regular.ttf"));
            }
        }
    }
}
