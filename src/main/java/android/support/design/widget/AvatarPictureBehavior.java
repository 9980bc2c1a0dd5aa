package android.support.design.widget;

import android.view.View;

/**
 * The app's behaviour (kept in the design library's package) for the profile avatar over a
 * collapsing AppBarLayout: as the app bar collapses the avatar shrinks and fades towards nothing,
 * and it is hidden once the bar is fully collapsed. An avatar that is not anchored to the app bar
 * also moves up with it.
 */
public class AvatarPictureBehavior extends CoordinatorLayout.Behavior<View> {

    public AvatarPictureBehavior() {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        AppBarLayout appBar = (AppBarLayout) dependency;
        int range = appBar.getTotalScrollRange();
        if (range <= 0) {
            return false;
        }
        // The app bar's top runs from 0 (expanded) to -range (collapsed).
        float collapsed = Math.min(1f, Math.max(0f, -appBar.getTop() / (float) range));
        float scale = 1f - collapsed;
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setAlpha(scale);
        child.setVisibility(scale == 0f ? View.INVISIBLE : View.VISIBLE);
        if (((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getAnchorId() == View.NO_ID) {
            child.setTranslationY(appBar.getTop());
        }
        return true;
    }
}
