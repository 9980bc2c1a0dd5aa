package com.velvara.velvara.view;

import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow that takes its size from the source view and its touch point from the caller.
 */
public class CloneDragShadowBuilder extends View.DragShadowBuilder {

    Point touchPoint;

    /**
     * Creates a drag shadow builder to the same metrics as a given View.
     * The view for which you create this object is in effect the 'base' for
     * the drag shadow, and this class will clone this view's metrics only.
     *
     * @param view A View. Any View in scope can be used.
     */
    public CloneDragShadowBuilder(View view, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        View bgView = getView();

        int width = bgView.getWidth();
        int height = bgView.getHeight();

        size.set(width, height);

        float density = bgView.getContext().getResources().getDisplayMetrics().density;

        // Moves the touch point 10dp down and right. At density 2 that is 20px. The caller's Point
        // object is changed in place.
        touchPoint.x = (int) (touchPoint.x + density * 10);
        touchPoint.y = (int) (touchPoint.y + density * 10);

        touch.x = touchPoint.x;
        touch.y = touchPoint.y;
    }
}
