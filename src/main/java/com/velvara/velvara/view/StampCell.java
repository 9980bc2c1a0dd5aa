/*
 * Grid cell for a stamp with image, progress bar and a selection marker; inflateBy binds the child
 * views, and setSelected shows or hides the marker, optionally sliding it in from, or out to, an
 * offset up and to the right of its place.
 */
package com.velvara.velvara.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

public class StampCell extends ThemeCell {

    public StampCell(Context context) {
        super(context);
    }

    public StampCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StampCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static final float MARKER_TRANSITION = 38.295002F;
	public SimpleDraweeView imageView;

    /**
     * The layout root must be a StampCell; selectedMarker and progressBar are not declared here,
     * so they come from ThemeCell.
     */
    public static StampCell inflateBy(LayoutInflater inflater){
        StampCell stampCell = (StampCell) inflater.inflate(R.layout.stamp_cell, null);
        stampCell.imageView = (SimpleDraweeView) stampCell.findViewById(R.id.imageView);
        stampCell.selectedMarker = stampCell.findViewById(R.id.selectedMarker);
        stampCell.progressBar = (ProgressBar) stampCell.findViewById(R.id.progressBar);

        return stampCell;
    }

    @Override
    public void setSelected(boolean value, boolean animate) {
        if (animate) {
            final float markerTransition = getResources().getDimension(R.dimen.stamp_marker_transition);
            selectedMarker.setVisibility(View.VISIBLE);
            if (value) {
                selectedMarker.setTranslationX(markerTransition);
                selectedMarker.setTranslationY(-markerTransition);
                // Clearing the listener stops an earlier deselect's hide callback, which the
                // view's animator keeps for later animations, from hiding the marker when this
                // slide-in ends.
                selectedMarker.animate().translationX(0).translationY(0).setListener(null);
            }
            else {
                selectedMarker.setTranslationX(0);
                selectedMarker.setTranslationY(0);
                // The marker stays visible while sliding out and is made invisible only when the
                // animation ends.
                selectedMarker.animate().translationX(markerTransition).translationY(-markerTransition)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                selectedMarker.setVisibility(View.INVISIBLE);
                            }
                        });
            }
        }
        else {
            // Without animation the marker is put straight at its resting offset and shown or
            // hidden at once.
            selectedMarker.setTranslationX(0);
            selectedMarker.setTranslationY(0);
            selectedMarker.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
