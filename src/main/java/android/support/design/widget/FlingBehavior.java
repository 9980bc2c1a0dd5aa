package android.support.design.widget;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * The app's AppBarLayout behaviour (kept in the design library's package) that ends a list's
 * fling once the app bar has gone as far as it can in the fling's direction. Without this the
 * fling keeps feeding the app bar, which then jitters or ignores the next touch.
 */
public class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopFlingAtEnd(child, target, dy, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        stopFlingAtEnd(child, target, dyUnconsumed, type);
    }

    private void stopFlingAtEnd(AppBarLayout appBar, View target, int dy, int type) {
        if (type != ViewCompat.TYPE_NON_TOUCH) {
            return;
        }
        int offset = getTopAndBottomOffset();
        boolean fullyExpanded = offset == 0;
        boolean fullyCollapsed = offset == -appBar.getTotalScrollRange();
        if ((dy < 0 && fullyExpanded) || (dy > 0 && fullyCollapsed)) {
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
        }
    }
}
