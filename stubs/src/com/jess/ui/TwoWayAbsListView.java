/*
 * Stand-in for TwoWayGridView (jess-anders TwoWayGridView, com.jess.ui), which Maven Central does
 * not serve. Only the members the app calls are here: a simple AdapterView that shows all of its
 * adapter's views side by side in one horizontal row.
 */
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Base of the list views. Every adapter position has a child view, in order, so the view for a
 * position is the child at that index.
 */
public abstract class TwoWayAbsListView extends AdapterView<ListAdapter> {

    public TwoWayAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the view shown for the given adapter position, or null if there is none.
     */
    public View getSelectedView(int position) {
        return getChildAt(position);
    }
}
