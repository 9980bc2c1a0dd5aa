package com.velvara.velvara.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velvara.velvara.util.Blur;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Layout that can lay a "hover" view over its content: showHover puts a blurred snapshot of the
 * content behind the hover view and fades both in, playing the animations registered for the
 * hover's children; dismissHover plays the disappear animations and removes both again. A tap on
 * the blurred area (outside anything clickable in the hover) dismisses it.
 */
public class BlurLayout extends RelativeLayout {

    public enum HOVER_STATUS {
        APPEARING, APPEARED, DISAPPEARING, DISAPPEARED
    }

    public interface AppearListener {
        void onStart();

        void onEnd();
    }

    public interface DisappearListener {
        void onStart();

        void onEnd();
    }

    /**
     * The content is drawn at 1/SNAPSHOT_SCALE of its size before blurring, which is cheaper and
     * blurs more; the image view stretches it back.
     */
    private static final int SNAPSHOT_SCALE = 4;
    private static long defaultDuration = 500;

    private final Map<View, List<ChildAnimation>> childAppearAnimations = new HashMap<>();
    private final Map<View, List<ChildAnimation>> childDisappearAnimations = new HashMap<>();
    private final List<AppearListener> appearListeners = new ArrayList<>();
    private final List<DisappearListener> disappearListeners = new ArrayList<>();

    private HOVER_STATUS hoverStatus = HOVER_STATUS.DISAPPEARED;
    private int blurRadius = 10;
    /**
     * The view the next showHover shows.
     */
    private View hoverView;
    /**
     * The hover view and blurred image on screen now, null when none.
     */
    private View shownHoverView;
    private ImageView blurImageView;
    private Animator runningAnimator;

    public BlurLayout(Context context) {
        super(context);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Duration of the fades and child animations of every BlurLayout, in milliseconds.
     */
    public static void setGlobalDefaultDuration(long duration) {
        defaultDuration = duration;
    }

    public void setHoverView(View hoverView) {
        this.hoverView = hoverView;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public HOVER_STATUS getHoverStatus() {
        return hoverStatus;
    }

    public void addAppearListener(AppearListener listener) {
        appearListeners.add(listener);
    }

    public void addDisappearListener(DisappearListener listener) {
        disappearListeners.add(listener);
    }

    /**
     * Plays the technique on the hover's child with the given id whenever that hover appears.
     */
    public void addChildAppearAnimator(View hoverView, int childId, Techniques technique) {
        addChildAnimation(childAppearAnimations, hoverView, childId, technique);
    }

    /**
     * Plays the technique on the hover's child with the given id whenever that hover disappears.
     */
    public void addChildDisappearAnimator(View hoverView, int childId, Techniques technique) {
        addChildAnimation(childDisappearAnimations, hoverView, childId, technique);
    }

    /**
     * Shows the hover view set last. A disappearance still running is finished first; a hover
     * already showing is left as it is.
     */
    public void showHover() {
        if (hoverView == null) {
            return;
        }
        if (hoverStatus == HOVER_STATUS.DISAPPEARING) {
            runningAnimator.end();
        }
        if (hoverStatus != HOVER_STATUS.DISAPPEARED) {
            return;
        }
        hoverStatus = HOVER_STATUS.APPEARING;
        for (AppearListener listener : new ArrayList<>(appearListeners)) {
            listener.onStart();
        }

        blurImageView = new ImageView(getContext());
        blurImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        blurImageView.setImageBitmap(blurredSnapshot());
        blurImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissHover();
            }
        });
        shownHoverView = hoverView;
        if (shownHoverView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shownHoverView.getParent()).removeView(shownHoverView);
        }
        addView(blurImageView, fullSizeParams());
        addView(shownHoverView, fullSizeParams());

        playChildAnimations(childAppearAnimations, shownHoverView);
        AnimatorSet fadeIn = new AnimatorSet();
        fadeIn.playTogether(ObjectAnimator.ofFloat(blurImageView, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(shownHoverView, View.ALPHA, 0f, 1f));
        fadeIn.setDuration(defaultDuration);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runningAnimator = null;
                hoverStatus = HOVER_STATUS.APPEARED;
                for (AppearListener listener : new ArrayList<>(appearListeners)) {
                    listener.onEnd();
                }
            }
        });
        runningAnimator = fadeIn;
        fadeIn.start();
    }

    /**
     * Hides the hover on screen. An appearance still running is finished first; nothing happens
     * when no hover is showing.
     */
    public void dismissHover() {
        if (hoverStatus == HOVER_STATUS.APPEARING) {
            runningAnimator.end();
        }
        if (hoverStatus != HOVER_STATUS.APPEARED) {
            return;
        }
        hoverStatus = HOVER_STATUS.DISAPPEARING;
        for (DisappearListener listener : new ArrayList<>(disappearListeners)) {
            listener.onStart();
        }

        final View hover = shownHoverView;
        final ImageView blur = blurImageView;
        playChildAnimations(childDisappearAnimations, hover);
        AnimatorSet fadeOut = new AnimatorSet();
        fadeOut.playTogether(ObjectAnimator.ofFloat(blur, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(hover, View.ALPHA, 1f, 0f));
        fadeOut.setDuration(defaultDuration);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runningAnimator = null;
                removeView(blur);
                removeView(hover);
                // Restored so the same hover shows fully next time.
                hover.setAlpha(1f);
                shownHoverView = null;
                blurImageView = null;
                hoverStatus = HOVER_STATUS.DISAPPEARED;
                for (DisappearListener listener : new ArrayList<>(disappearListeners)) {
                    listener.onEnd();
                }
            }
        });
        runningAnimator = fadeOut;
        fadeOut.start();
    }

    /**
     * Blurs the content again while a hover is showing, for when the content under it has
     * changed (e.g. a new background was set).
     */
    public void reHover() {
        if (hoverStatus == HOVER_STATUS.APPEARED && blurImageView != null) {
            blurImageView.setImageBitmap(blurredSnapshot());
        }
    }

    /**
     * Draws this layout's background and children, except the hover and its blurred image, at a
     * reduced size and blurs the result. Null when the layout has no size yet.
     */
    private Bitmap blurredSnapshot() {
        int width = getWidth() / SNAPSHOT_SCALE;
        int height = getHeight() / SNAPSHOT_SCALE;
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        canvas.scale(1f / SNAPSHOT_SCALE, 1f / SNAPSHOT_SCALE);
        if (getBackground() != null) {
            getBackground().draw(canvas);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == shownHoverView || child == blurImageView || child.getVisibility() != VISIBLE) {
                continue;
            }
            drawChild(canvas, child, getDrawingTime());
        }
        return Blur.apply(getContext(), snapshot, blurRadius);
    }

    private static LayoutParams fullSizeParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private static void addChildAnimation(Map<View, List<ChildAnimation>> animations, View hoverView,
                                          int childId, Techniques technique) {
        List<ChildAnimation> list = animations.get(hoverView);
        if (list == null) {
            list = new ArrayList<>();
            animations.put(hoverView, list);
        }
        list.add(new ChildAnimation(childId, technique));
    }

    private static void playChildAnimations(Map<View, List<ChildAnimation>> animations, View hoverView) {
        List<ChildAnimation> list = animations.get(hoverView);
        if (list == null) {
            return;
        }
        for (ChildAnimation animation : list) {
            View child = hoverView.findViewById(animation.childId);
            if (child != null) {
                YoYo.with(animation.technique).duration(defaultDuration).playOn(child);
            }
        }
    }

    private static class ChildAnimation {
        final int childId;
        final Techniques technique;

        ChildAnimation(int childId, Techniques technique) {
            this.childId = childId;
            this.technique = technique;
        }
    }
}
