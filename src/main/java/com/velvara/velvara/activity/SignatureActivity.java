/*
 * Edits a signature on a pad, optionally preloaded from the image location passed as
 * currentSignature. If the pad is blank when saved, it returns RESULT_DELETED; otherwise it
 * returns RESULT_UPDATED with a parcel-wrapped ImageAttachment for a PNG written to the cache
 * directory. The cleared flag, kept across recreation, records whether the pad is blank. The pad
 * callbacks and a successful preload update it, and save reads it. Saving runs on a background
 * thread and finishes the activity from there.
 */
package com.velvara.velvara.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.velvara.velvara.R;
import com.velvara.velvara.object.ImageAttachment;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.view.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcels;

@EActivity(R.layout.signature_activity)
public class SignatureActivity extends BaseActivity implements SignaturePad.OnSignedListener {

    private final String TAG = SignatureActivity.class.getSimpleName();

    @ViewById
    SignaturePad signature;

    /**
     * Defaults to true, so a fresh pad with no preload counts as blank and saving at once returns
     * RESULT_DELETED.
     */
    @InstanceState
    boolean cleared = true;

    /**
     * Holds the location given to the image loader; null or empty skips preloading.
     */
    @InstanceState
    @Extra
    String currentSignature;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On every configuration change it forces sensor landscape and reloads currentSignature
        // onto the pad.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        loadSignature();
    }

    @AfterViews
    void loadSignature() {
        // The listener is set before the early return so cleared follows the pad even when there
        // is nothing to preload.
        signature.setOnSignedListener(this);
        if (TextUtils.isEmpty(currentSignature)) {
            return;
        }

        CustomImageLoader.loadBitmap(currentSignature, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A null or zero-sized bitmap leaves the pad blank and cleared unchanged; only a
                // warning is logged.
                if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                    signature.setSignatureBitmap(bitmap);
                    cleared = false;
                } else {
                    Logger.log(Log.WARN, TAG, "Bitmap empty.");
                }
            }

            // A load failure is ignored, so the pad stays empty and cleared keeps its value.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        });
    }

    @Click
    void saveSignature() {
        // Passes the field's current value; the parameter of cacheSignature shadows the field of
        // the same name.
        cacheSignature(cleared);
    }

    @Click
    void clearSignature() {
        signature.clear();
    }

    @Background
    void cacheSignature(boolean cleared) {
        // A blank pad ends with RESULT_DELETED and no intent, and no file is written.
        if (cleared) {
            setResult(RESULT_DELETED);
            ActivityCompat.finishAfterTransition(this);
            return;
        }

        Bitmap signature = this.signature.getTransparentSignatureBitmap(false);
        File signatureFile = saveBitmapToFile(signature);

        ImageAttachment imageAttachment = ImageAttachment.createImageAttachment(signatureFile.getAbsolutePath());

        // putExtra replaces the incoming string under the currentSignature key with the wrapped
        // attachment, while the other extras of the launching intent go back unchanged.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("currentSignature", Parcels.wrap(imageAttachment));

        setResult(RESULT_UPDATED, returnIntent);
        ActivityCompat.finishAfterTransition(this);
    }

    private File saveBitmapToFile(Bitmap bitmap) {
        // Locale.US keeps the digits ASCII on any device locale; a time of 123456 ms gives
        // signature_123456.png.
        String fileName = String.format(Locale.US, "signature_%d.png", System.currentTimeMillis());
        File signatureFile = new File(getCacheDir(), fileName);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(signatureFile);
            // PNG is lossless and keeps the transparent background; the quality value of 100 is
            // ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (FileNotFoundException e) {
            // This runs on the background thread, so the dialog is posted to the UI thread; the
            // File object is still returned.
            runOnUiThread(() -> noticeDialogBuilder(R.string.error_writing_signature_file).show());
        } finally {
            if (null != stream) {
                try {
                    stream.close();
                } catch (IOException e) {
                    runOnUiThread(() -> noticeDialogBuilder(R.string.error_writing_signature_file).show());
                }
            }
        }

        return signatureFile;
    }

    @Override
    public void onStartSigning() {
        cleared = false;
    }

    @Override
    public void onSigned() {
        cleared = false;
    }

    @Override
    public void onClear() {
        // Clearing the pad marks it blank, so clear followed by save returns RESULT_DELETED.
        cleared = true;
    }
}
