package com.velvara.velvara.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Keeps items of a RecyclerView apart by an empty gap of the given size in dp, on every side, so
 * neighbours in either direction (rows and columns of a grid) are that far apart.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spaceDp;

    public DividerItemDecoration(int spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp,
                view.getResources().getDisplayMetrics()));
        // Half on each side adds up to the full gap between two neighbours.
        int half = space / 2;
        outRect.set(half, half, space - half, space - half);
    }
}
