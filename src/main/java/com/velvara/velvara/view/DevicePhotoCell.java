/*
 * A square photo grid cell that shows an image with an overlay when selected, or a camera icon
 * instead when it acts as the camera entry. Child views are found lazily on first use through the
 * getters and cached, so the setters work as soon as the layout has been inflated into the cell.
 * The cell also keeps the image path and selection flag it was given for callers to read back.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvara.velvara.R;

public class DevicePhotoCell extends FrameLayout {
    private View selectedOverlay;
    private ImageView imageView;
    private View cameraIconView;

    private boolean cellSelected;
    private String imagePath;

    public boolean isCellSelected() {
        return cellSelected;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public DevicePhotoCell(Context context) {
        super(context);
    }

    public DevicePhotoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DevicePhotoCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the offered width for both sides; for a width of 300 the cell and its children are
     * measured exactly 300 by 300, whatever height the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
        int imageWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int imageHeightSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(imageWidthSpec, imageHeightSpec);
    }

    public void setCellSelected(boolean cellSelected) {
        this.cellSelected = cellSelected;
        // INVISIBLE rather than GONE keeps the overlay's space in the layout.
        getSelectedOverlay().setVisibility(cellSelected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The non-camera branch sets the overlay VISIBLE whatever cellSelected holds; a later
     * setCellSelected call sets it again.
     */
    public void setCameraCell(boolean isCameraCell) {
        if (isCameraCell) {
            getCameraIconView().setVisibility(VISIBLE);
            getSelectedOverlay().setVisibility(GONE);
            getImageView().setVisibility(GONE);
        } else {
            getCameraIconView().setVisibility(GONE);
            getSelectedOverlay().setVisibility(VISIBLE);
            getImageView().setVisibility(VISIBLE);
        }
    }

    public ImageView getImageView() {
        if (imageView == null) {
            imageView = (ImageView) findViewById(R.id.imageView);
        }
        return imageView;
    }

    public View getSelectedOverlay() {
        if (selectedOverlay == null) {
            selectedOverlay = findViewById(R.id.selectedOverlay);
        }
        return selectedOverlay;
    }

    public View getCameraIconView() {
        if (cameraIconView == null) {
            cameraIconView = findViewById(R.id.cameraIconView);
        }
        return cameraIconView;
    }
}
