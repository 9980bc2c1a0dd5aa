/*
 * Static helpers for sizing and orienting images. scaleCenterCrop and decodeCenterCropped both
 * fill a target size while keeping the aspect ratio and trimming the overflow equally from both
 * sides. The first redraws an in-memory bitmap; the second decodes only the needed region of a
 * file and then scales it. getImageDimension reads a file's size without decoding pixels, and
 * matrixFromOrientation turns an EXIF orientation into a Matrix.
 */
package com.velvara.velvara.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

public abstract class Bitmaps {
    /**
     * Takes height before width. The larger of the two scales makes the source cover the target,
     * and the overflow is centred with a negative offset that the canvas clips: a 200x100 source
     * drawn into 100x100 uses scale 1 and is drawn from left -50.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);
        return dest;
    }

    public static Bitmap decodeCenterCropped(Context context, String path, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;

        // Sizes come in density-independent units and become pixels here; the compound assignment
        // truncates to int.
        width *= density;
        height *= density;

        BitmapFactory.Options opt = Bitmaps.getImageDimension(path);
        int outWidth = opt.outWidth;
        int outHeight = opt.outHeight;

        Rect cropTo = new Rect();
        double bitmapRatio = (double) outWidth / (double) outHeight;
        double targetRatio = (double) width / (double) height;
        // The crop rectangle has the target's aspect ratio and is centred: a 4000x3000 image for a
        // 300x300 target gives w = 3000*300/300 = 3000 and left = 500, so columns 500 to 3500 are
        // kept.
        if (bitmapRatio > targetRatio) {
            int w = outHeight * width / height;
            cropTo.top = 0;
            cropTo.bottom = outHeight;
            cropTo.left = (outWidth - w) / 2;
            cropTo.right = cropTo.left + w;
        } else {
            int h = outWidth * height / width;
            cropTo.left = 0;
            cropTo.right = outWidth;
            cropTo.top = (outHeight - h) / 2;
            cropTo.bottom = cropTo.top + h;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;

        // An IOException gives null at once. An OutOfMemoryError retries once with inSampleSize 2,
        // halving the region decode before the final scale, and returns null if that fails too.
        try {
            return decodeBitmap(path, width, height, cropTo, options);
        } catch (IOException e) {
            Log.w("Bitmaps", e);
        } catch (OutOfMemoryError e) {
            Log.w("Bitmaps", "OutOfMemoryError when decoding: " + path + " Retrying with inSample = 2");
            options.inSampleSize = 2;

            try {
                return decodeBitmap(path, width, height, cropTo, options);
            } catch (IOException e2) {
                Log.w("Bitmaps", e2);
            } catch (OutOfMemoryError e2) {
                Log.w("Bitmaps", "OutOfMemoryError AGAIN decoding: " + path + " using with inSample = 2 ");
            }
        }

        return null;
    }

    /**
     * Opens a region decoder for each call, decodes only cropTo, scales it to exactly width x
     * height, and recycles the intermediate bitmap and the decoder.
     */
    private static Bitmap decodeBitmap(String path, int width, int height, Rect cropTo, BitmapFactory.Options options) throws IOException {
        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, true);
        try {
            Bitmap cropped = decoder.decodeRegion(cropTo, options);
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
            cropped.recycle();
            return scaled;
        } finally {
            decoder.recycle();
        }
    }

    /**
     * With inJustDecodeBounds only the size fields are filled and no bitmap is allocated; for an
     * unreadable file, outWidth and outHeight are -1.
     */
    public static BitmapFactory.Options getImageDimension(String path)
    {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        return opt;
    }

    /**
     * Returns null for ORIENTATION_NORMAL, meaning no transform, and an identity matrix for values
     * not listed below, so callers must check for null.
     */
    public static Matrix matrixFromOrientation(int orientation) {
        if (orientation == ExifInterface.ORIENTATION_NORMAL) {
            return null; /// no need for matrix
        }

        Matrix m = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: // 2
                m.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180: // 3
                m.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: // 4
                m.setRotate(180);
                m.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE: // 5
                m.setRotate(90);
                m.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90: // 6
                m.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE: // 7
                m.setRotate(-90);
                m.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270: // 8
                m.setRotate(-90);
                break;
            default:
                break;
        }

        return m;
    }
}
