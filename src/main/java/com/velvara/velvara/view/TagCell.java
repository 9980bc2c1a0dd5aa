/*
 * RelativeLayout subclass with no behaviour of its own; its three constructors pass straight to
 * the parent so it can be built in code or inflated.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TagCell extends RelativeLayout {

    public TagCell(Context context) {
        super(context);
    }

    public TagCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
