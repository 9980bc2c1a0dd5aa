/*
 * Stand-in for TwoWayGridView (jess-anders TwoWayGridView, com.jess.ui), which Maven Central does
 * not serve. Only the members the app calls are here: a simple AdapterView that shows all of its
 * adapter's views side by side in one horizontal row.
 */
package com.jess.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Lays out one child per adapter item from left to right, each as tall as its own height asks
 * within this view. The children are rebuilt from the adapter whenever its data changes.
 */
public class TwoWayGridView extends TwoWayAbsListView {

    private ListAdapter adapter;
    private int selectedPosition = INVALID_POSITION;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillFromAdapter();
        }

        @Override
        public void onInvalidated() {
            fillFromAdapter();
        }
    };

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        fillFromAdapter();
    }

    @Override
    public View getSelectedView() {
        return getSelectedView(selectedPosition);
    }

    @Override
    public void setSelection(int position) {
        // Only the index is recorded here, with no scrolling or relayout, unlike TwoWayGridView,
        // which lays out again to bring the selected position into view.
        selectedPosition = position;
    }

    private void fillFromAdapter() {
        removeAllViewsInLayout();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int position = 0; position < count; position++) {
            // Each call passes a null convertView, so every refill builds new child views, unlike
            // TwoWayGridView, which reuses scrapped views as Android's GridView does.
            View child = adapter.getView(position, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
            child.measure(childWidthSpec, childHeightSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
    }
}
