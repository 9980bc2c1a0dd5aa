package com.velvara.velvara.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velvara.core.util.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static view helpers: visibility (null views are skipped), small YoYo animations, snapshots and
 * screen metrics. setGone and setVisible are the core library's {@link ViewUtils}.
 */
public class Views {
    private static final String TAG = "Views";
    private static final long FADE_DURATION = 300;

    public static void setGone(View... views) {
        ViewUtils.setGone(views);
    }

    public static void setVisible(View... views) {
        ViewUtils.setVisible(views);
    }

    public static void setInvisible(View... views) {
        ViewUtils.setVisibility(View.INVISIBLE, views);
    }

    /**
     * Detaches the view from its parent, if it has one.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Shows the view and fades it in. A view that is already visible is left alone.
     */
    public static void animateToVisible(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).duration(FADE_DURATION).playOn(view);
    }

    /**
     * Fades the view out, then makes it gone with its opacity restored, so a later plain
     * setVisible shows it fully. A view that is not visible is left alone.
     */
    public static void animateToGone(final View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        YoYo.with(Techniques.FadeOut).duration(FADE_DURATION).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(android.animation.Animator animator) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).playOn(view);
    }

    public static void animateTada(View view) {
        YoYo.with(Techniques.Tada).playOn(view);
    }

    public static void animateFadeIn(View view) {
        YoYo.with(Techniques.FadeIn).duration(FADE_DURATION).playOn(view);
    }

    /**
     * Shakes the view sideways, e.g. to point at a field with a wrong entry.
     */
    public static void animateShake(View view) {
        YoYo.with(Techniques.Shake).playOn(view);
    }

    /**
     * Draws the view as it is laid out now into a new bitmap of its size.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG to name + ".png" in the app's external cache directory (the
     * internal one when there is no external storage), so other apps can read it when shared.
     * A file that fails to write is logged; the returned file then may not exist.
     */
    public static File saveBitmapToFile(Context context, Bitmap bitmap, String name) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File file = new File(dir, name + ".png");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            Log.w(TAG, "Unable to write " + file, e);
        } finally {
            Closeables.closeQuietly(stream);
        }
        return file;
    }

    /**
     * Converts density-independent pixels to pixels with the screen density, rounded.
     */
    public static int convertDpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The screen width in pixels for the current orientation.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
