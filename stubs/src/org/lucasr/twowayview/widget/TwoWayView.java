/*
 * Stand-in for TwoWayView (org.lucasr.twowayview:twowayview), which Maven Central does not serve.
 * The app only declares it in a layout and looks it up, so only the layout constructor is here.
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView, as upstream; its layout manager is whatever the caller sets.
 */
public class TwoWayView extends RecyclerView {

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
