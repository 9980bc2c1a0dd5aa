/*
 * Shows the image at the viewUri extra in a drawee view once the layout is bound. Tapping the
 * image closes the activity with RESULT_OK, so a caller that started it for a result can tell the
 * preview was dismissed by a tap.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.preview_activity)
public class PreviewActivity extends BaseActivity {
    private static final String TAG = "PreviewActivity";

    @ViewById
    SimpleDraweeView previewImage;

    @Extra
    String viewUri;

    @AfterViews
    void init() {
        CustomImageLoader.displayImage(viewUri, previewImage, false);
    }

    @Click
    void previewImage(View v) {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
