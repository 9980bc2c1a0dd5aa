package com.velvara.core.component.ui.view.deprecated;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The core's letter cell (root of deprecated_letter_cell): the app's LetterCell, which lays out a
 * letter at a height derived from its width.
 */
public class LetterCell extends com.velvara.velvara.view.LetterCell {

    public LetterCell(Context context) {
        super(context);
    }

    public LetterCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
