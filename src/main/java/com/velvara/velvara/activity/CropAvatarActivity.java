package com.velvara.velvara.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvara.velvara.R;
import com.velvara.velvara.util.Bitmaps;
import com.velvara.velvara.util.Closeables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Crops the picture at imagePath to a square for the profile picture or the cover. The picture is
 * shown whole with a square frame over it, at first the largest centred square; one finger moves
 * the frame and two fingers resize it. Done writes the framed part as a JPEG to the cache
 * directory and returns its path under AVATAR_FILE, which AttachmentPickerActivity hands on to
 * the screen that uploads it.
 */
@EActivity(R.layout.crop_avatar_activity)
public class CropAvatarActivity extends BaseActivity {

    private static final String TAG = CropAvatarActivity.class.getSimpleName();
    /**
     * The key the callers read the cropped file's path from, for avatars and covers alike.
     */
    public static final String AVATAR_FILE = "AVATAR_FILE";
    /**
     * The picture is decoded no larger than this on its longer side, to bound memory.
     */
    private static final int MAX_DECODE_SIZE = 2048;
    /**
     * Side of the saved square; a smaller crop is saved at its own size.
     */
    private static final int OUTPUT_SIZE = 640;
    /**
     * The frame never gets smaller than this many picture pixels (or the picture, if smaller).
     */
    private static final int MIN_CROP_SIZE = 64;

    @ViewById
    ImageView imageView;

    @ViewById
    View cropFrame;

    @Extra
    String imagePath;

    Bitmap bitmap;
    /**
     * The crop square in picture pixels. It is what Done saves, whether or not the frame has been
     * laid out on screen.
     */
    final RectF cropRect = new RectF();
    /**
     * Screen pixels per picture pixel and the picture's offset in imageView, as fitCenter draws
     * it. Zero until imageView has a size.
     */
    float viewScale;
    float viewOffsetX;
    float viewOffsetY;

    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    @AfterViews
    void init() {
        bitmap = decode(imagePath);
        if (bitmap == null) {
            alertErrorAndFinish(R.string.error_crop_open_image);
            return;
        }
        imageView.setImageBitmap(bitmap);

        float side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        cropRect.set((bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                (bitmap.getWidth() + side) / 2, (bitmap.getHeight() + side) / 2);

        // The frame is placed after each layout, posted so its new size is applied by a later
        // layout pass rather than during this one.
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        placeFrame();
                    }
                });
            }
        });
        scaleDetector = new ScaleGestureDetector(this, scaleListener);
        imageView.setOnTouchListener(cropTouchListener);
    }

    @Click
    void cancelButton() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Click
    void doneButton() {
        if (bitmap == null) {
            return;
        }
        int left = Math.max(0, Math.round(cropRect.left));
        int top = Math.max(0, Math.round(cropRect.top));
        int side = Math.min(Math.round(cropRect.width()),
                Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top));
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, side, side);
        if (side > OUTPUT_SIZE) {
            cropped = Bitmap.createScaledBitmap(cropped, OUTPUT_SIZE, OUTPUT_SIZE, true);
        }

        File file = new File(getCacheDir(),
                String.format(Locale.US, "avatar_%d.jpeg", System.currentTimeMillis()));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG compression failed");
            }
        } catch (IOException e) {
            Log.w(TAG, "Unable to write " + file, e);
            alertError(R.string.error_crop_save_image, null);
            return;
        } finally {
            Closeables.closeQuietly(out);
        }

        Intent data = new Intent();
        data.putExtra(AVATAR_FILE, file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Decodes the file sampled down to at most MAX_DECODE_SIZE and turned upright by its EXIF
     * orientation. Null when the file cannot be decoded.
     */
    private Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = Bitmaps.getImageDimension(path);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "OutOfMemoryError when decoding " + path, e);
            return null;
        }
        if (decoded == null) {
            return null;
        }

        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = Bitmaps.matrixFromOrientation(orientation);
            if (matrix != null) {
                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            }
        } catch (IOException e) {
            Log.w(TAG, "No EXIF orientation for " + path, e);
        }
        return decoded;
    }

    /**
     * Puts the frame over cropRect as fitCenter shows the picture in imageView. Both views sit at
     * the top left of the same FrameLayout, so the frame's translation is in imageView's pixels.
     */
    void placeFrame() {
        if (bitmap == null || imageView.getWidth() == 0 || imageView.getHeight() == 0) {
            return;
        }
        viewScale = Math.min((float) imageView.getWidth() / bitmap.getWidth(),
                (float) imageView.getHeight() / bitmap.getHeight());
        viewOffsetX = (imageView.getWidth() - bitmap.getWidth() * viewScale) / 2;
        viewOffsetY = (imageView.getHeight() - bitmap.getHeight() * viewScale) / 2;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cropFrame.getLayoutParams();
        params.width = Math.round(cropRect.width() * viewScale);
        params.height = Math.round(cropRect.height() * viewScale);
        cropFrame.setLayoutParams(params);
        cropFrame.setTranslationX(viewOffsetX + cropRect.left * viewScale);
        cropFrame.setTranslationY(viewOffsetY + cropRect.top * viewScale);
    }

    /**
     * Moves the square by picture pixels, keeping it inside the picture.
     */
    void moveCrop(float dx, float dy) {
        cropRect.offset(dx, dy);
        keepCropInside();
        placeFrame();
    }

    /**
     * Resizes the square about its centre, between MIN_CROP_SIZE and the picture's shorter side.
     */
    void scaleCrop(float factor) {
        float maxSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float side = Math.max(Math.min(cropRect.width() * factor, maxSide), Math.min(MIN_CROP_SIZE, maxSide));
        float centerX = cropRect.centerX();
        float centerY = cropRect.centerY();
        cropRect.set(centerX - side / 2, centerY - side / 2, centerX + side / 2, centerY + side / 2);
        keepCropInside();
        placeFrame();
    }

    private void keepCropInside() {
        if (cropRect.left < 0) {
            cropRect.offset(-cropRect.left, 0);
        }
        if (cropRect.top < 0) {
            cropRect.offset(0, -cropRect.top);
        }
        if (cropRect.right > bitmap.getWidth()) {
            cropRect.offset(bitmap.getWidth() - cropRect.right, 0);
        }
        if (cropRect.bottom > bitmap.getHeight()) {
            cropRect.offset(0, bitmap.getHeight() - cropRect.bottom);
        }
    }

    final ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener =
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    scaleCrop(detector.getScaleFactor());
                    return true;
                }
            };

    /**
     * One finger drags the frame; while two are down only the scale detector acts. When a finger
     * lifts, dragging goes on from the finger that stays.
     */
    final View.OnTouchListener cropTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && viewScale > 0) {
                        moveCrop((event.getX() - lastX) / viewScale, (event.getY() - lastY) / viewScale);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                default:
                    break;
            }
            return true;
        }
    };
}
