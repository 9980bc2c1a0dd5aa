package com.velvara.velvara.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvara.velvara.util.Typefaces;

/**
 * TextView that always uses the DIN Next LT Pro Italic font, whatever Typeface or style is
 * passed.
 */
public class DINNextLTProItalicTextView extends TextView {
    public DINNextLTProItalicTextView(Context context) {
        super(context);
    }

    public DINNextLTProItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DINNextLTProItalicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // In the layout editor no font is loaded.
        if (!isInEditMode()) {
            super.setTypeface(Typefaces.getTypeFace(getContext(), "DINNextLTPro_Italic.ttf"));
        }
    }
}
