/*
 * Applies a downloaded theme bitmap to a screen. When Fresco delivers the bitmap, it tints the
 * text views and the optional signature, then waits until the background view has a width. It then
 * scales the bitmap to that width and sets it as a vertically repeating background. With blur on,
 * that background is replaced by a shrunken, blurred copy, the text turns white and the dark
 * overlay is shown. Color, size, blur, radius, disable views and blur layout are read when the
 * result arrives, so they must be set before then.
 */
package com.velvara.velvara.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.velvara.velvara.R;
import com.velvara.velvara.view.BlurLayout;

import java.util.List;

public class ThemedTextViewTarget extends BaseBitmapDataSubscriber {

    private int textColor = Color.BLACK;
    /**
     * Size in sp that is passed to TextView.setTextSize.
     */
    private int textSize = 16;  // Default value
    private int blurRadius = 13;
    private final List<TextView> textViews;

    public List<TextView> getTextViews() {
        return textViews;
    }
    private final View backgroundView;
    private final View darkOverlay;
    private final View themeLoadingProgressbar;
    // signature can be null.
    private final SimpleDraweeView signatureView;
    private BlurLayout blurLayout;
    private boolean blur;
    private static final String TAG = "ThemedTextViewTarget";
    private List<View> disableViews;

    /**
     * The progress bar is made visible here and is hidden only after a background has been set
     * without error.
     */
    public ThemedTextViewTarget(TextView textView, SimpleDraweeView signatureView, View backgroundView, View themeLoadingProgressbar, View overlay) {
        textViews = Lists.newArrayList(textView);
        this.backgroundView = backgroundView;
        this.signatureView = signatureView;
        this.themeLoadingProgressbar = themeLoadingProgressbar;
        this.darkOverlay = overlay;
        Views.setVisible(themeLoadingProgressbar);

        disableViews = Lists.newArrayList();
    }

    public ThemedTextViewTarget(TextView textView, View backgroundView, View overlay) {
        this(textView, null, backgroundView, null, overlay);
    }

    @Override
    public void onNewResultImpl(final Bitmap bitmap) {
        // A null or zero-sized bitmap leaves the views untouched and the progress bar showing.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            Logger.log(Log.WARN, TAG, "Bitmap empty.");
            return;
        }

        setColorForSignatureView();
        setColorForTextViews();

        // Wait for layout so the background view has a width to scale the bitmap to.
        final ViewTreeObserver treeObserver = backgroundView.getViewTreeObserver();
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = backgroundView.getWidth();
                // Example: a width of 1080 gives a minimum height of 1080 / 0.7727 = 1397, and a
                // 500 x 1000 bitmap scales to 1080 x 2160. The cast to double keeps width times
                // bitmap height from overflowing int.
                int imageMinHeight = (int) (width / 0.7727);
                int calImageH = (int) ((double) width * bitmap.getHeight() / bitmap.getWidth());

                // make background imageView height at least width / 0.7727.
                if (backgroundView.getHeight() < imageMinHeight) {
                    backgroundView.getLayoutParams().height = imageMinHeight;
                }

                // Until the view has a nonzero width, the listener stays registered and runs again
                // on each global layout. The isAlive check avoids the IllegalStateException that a
                // dead observer throws on removal.
                if (width > 0 && calImageH > 0) {
                    setThemeWithBackgroundView(bitmap, width, calImageH);

                    if (treeObserver.isAlive()) {
                        treeObserver.removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    private void setColorForSignatureView() {
        if (signatureView != null) {
            if (blur) {
                // SRC_ATOP paints the color only over the image's opaque pixels, so the signature
                // keeps its shape. Blur forces white instead of textColor.
                signatureView.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(backgroundView.getContext(), R.color.palette_color_white), PorterDuff.Mode.SRC_ATOP));
                return;
            }
            signatureView.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP));
        }
    }

    private void setColorForTextViews() {
        for (TextView textView : textViews) {
            if (blur) {
                textView.setTextColor(ContextCompat.getColor(backgroundView.getContext(), R.color.palette_color_white));
            } else {
                textView.setTextColor(textColor);
            }
            textView.setTextSize(textSize);
        }
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {

    }

    void setThemeWithBackgroundView(Bitmap bitmap, int width,  int calculateImageHeight) {
        try {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, calculateImageHeight, true);
            BitmapDrawable drawable = new BitmapDrawable(backgroundView.getContext().getResources(), scaledBitmap);
            drawable.setTileModeY(Shader.TileMode.REPEAT);
            backgroundView.setBackground(drawable);

            if (blur) {
                // The disable views are hidden while the background bitmap is taken and are shown
                // again afterwards.
                Views.setGone(disableViews.toArray(new View[0]));
                Bitmap map = Views.getViewBitmap(backgroundView);
                // The blur works on an eighth of each side, so 1080 x 1397 becomes 135 x 174, and
                // the blurred result is then stretched over the view as its background.
                Bitmap smallBitmap = Bitmap.createScaledBitmap(map, map.getWidth() / 8, map.getHeight() / 8, true);
                Bitmap blurred = Blur.apply(backgroundView.getContext(), smallBitmap, blurRadius);
                BitmapDrawable blurredBitmapDrawable = new BitmapDrawable(backgroundView.getContext().getResources(), blurred);
                backgroundView.setBackground(blurredBitmapDrawable);
                Views.setVisible(darkOverlay);
                Views.setVisible(disableViews.toArray(new View[0]));
            }

            // Reached only when nothing above threw. On failure the progress bar stays visible,
            // and the background is either unchanged or the unblurred one.
            Views.setGone(themeLoadingProgressbar);
            // Posts to the main looper so that reHover runs 150 ms later, and only if a blur
            // layout has been set by then.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (blurLayout != null) {
                        blurLayout.reHover();
                    }
                }
            }, 150);
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "OutOfMemoryError when scaling bitmap");
            Crashlytics.log(Log.ERROR, TAG, e.getMessage());
        } catch (Exception e) {
            Logger.log(Log.WARN, TAG, e.getMessage());
            Crashlytics.log(Log.ERROR, TAG, e.getMessage());
        }
    }

    public void addTextView(TextView textView) {
        textViews.add(textView);
    }

    public ImageView getSignatureView() {
        return signatureView;
    }

    public View getBackgroundView() {
        return backgroundView;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        // Stores two less than the value given, so 18 becomes 16, and passing getTextSize() back
        // in lowers the size by 2 each time.
        this.textSize = textSize - 2;
    }

    public BlurLayout getBlurLayout() {
        return blurLayout;
    }

    public void setBlurLayout(BlurLayout blurLayout) {
        this.blurLayout = blurLayout;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public boolean isBlur() {
        return this.blur;
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    public List<View> getDisableViews() {
        return disableViews;
    }

    public void setDisableViews(List<View> disableViews) {
        // Must not be null while blur is on, since the blur path calls toArray on it.
        this.disableViews = disableViews;
    }
}
