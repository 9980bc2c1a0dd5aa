/*
 * A selectable cell that shows an image, a label, a selection marker and a progress bar. inflateBy
 * builds it from the theme_cell layout and fills the public child fields. setSelected then shows
 * or hides the marker, either at once or with a scale animation between MinScale and full size.
 * The position field is only stored for the caller and printed by toString.
 */
package com.velvara.velvara.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

public class ThemeCell extends FrameLayout {
    /**
     * These fields are filled only by inflateBy, not by the constructors, so the selection methods
     * need a cell built through inflateBy.
     */
    public SimpleDraweeView imageView;
    public TextView textView;
    public View selectedMarker;
    public ProgressBar progressBar;

    @SuppressWarnings("unused")
    public static final float MinScale = 0.2f;

    /**
     * Stays -1 until setPosition is called.
     */
    private int position = -1;

    //region Construction
    public ThemeCell(Context context) { super(context); }

    public ThemeCell(Context context, AttributeSet attrs) { super(context, attrs); }

    public ThemeCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getPosition() { return position; }
    public void setPosition(int value) { position = value; }

    /**
     * The layout is inflated with a null root, so no parent layout params are applied, and the
     * cast requires the layout's root element to be a ThemeCell.
     */
    public static ThemeCell inflateBy(@NonNull final LayoutInflater inflater) {
        final ThemeCell result =
                (ThemeCell) inflater.inflate(R.layout.theme_cell, null);
        result.imageView = (SimpleDraweeView) result.findViewById(R.id.imageView);
        result.textView = (TextView) result.findViewById(R.id.textView);
        result.selectedMarker = result.findViewById(R.id.selectedMarker);
        result.progressBar = (ProgressBar) result.findViewById(R.id.progressBar);
        // The marker starts small, the same size an animated selection grows from.
        result.selectedMarker.setScaleX(MinScale);
        result.selectedMarker.setScaleY(MinScale);
        return result;
    }
    //endregion

    //region Selection
    @Override
    public void setSelected(final boolean selected) {
        // Routes the framework's selection call to the instant, non-animated path.
        setSelected(selected, false);
    }

    public void setSelected(final boolean selected, final boolean animate) {
        if (animate) animateSelectedMarkerTo(selected);
        else {
            // The visibility is set after the cancel, so this call decides the final state rather
            // than a cancelled animation's end listener.
            selectedMarker.animate().cancel();
            // Restores full scale so a later animated change starts from a known size.
            selectedMarker.setScaleY(1.0f);
            selectedMarker.setScaleX(1.0f);
            selectedMarker.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void animateSelectedMarkerTo(final boolean selected) {
        // The marker must be visible while it shrinks on deselect; the end listener hides it
        // afterwards.
        selectedMarker.setVisibility(View.VISIBLE);
        if (selected) {
            // On select it grows from 0.2 to 1.0; setListener replaces the animator's previous
            // listener, so only the newest transition's end action runs.
            selectedMarker.setScaleY(MinScale);
            selectedMarker.setScaleX(MinScale);
            selectedMarker.animate()
                    .scaleX(1.0f).scaleY(1.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            selectedMarker.setScaleY(1.0f);
                            selectedMarker.setScaleX(1.0f);
                        }
                    });
        } else {
            // On deselect it shrinks from 1.0 to 0.2 and is then hidden.
            selectedMarker.setScaleY(1.0f);
            selectedMarker.setScaleX(1.0f);
            selectedMarker.animate()
                    .scaleX(MinScale).scaleY(MinScale)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // INVISIBLE rather than GONE keeps the marker's layout space.
                            selectedMarker.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }
    //endregion

    @Override
    public String toString() {
        // Any visibility value other than the three constants prints as INVALID, e.g. "position:
        // 3, visibility: VISIBLE, scaleX: 1.00, scaleY: 1.00".
        int visibility = getVisibility();
        String visibilityString =
                visibility == View.VISIBLE ? "VISIBLE" :
                        visibility == View.INVISIBLE ? "INVISIBLE" :
                                visibility == View.GONE ? "GONE" :
                                        "INVALID";
        return String.format("ThemeCellView: position: %d, visibility: %s, " +
                "scaleX: %.2f, scaleY: %.2f",
                position, visibilityString,
                getScaleX(), getScaleY());
    }
}
