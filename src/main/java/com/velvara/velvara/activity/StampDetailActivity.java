/*
 * Shows one stamp's large image, name, description pages and meta info, and lets the user share
 * that image to a chosen app or any app. init renders the stamp it already holds through
 * reload(false), then fetches the stamp again from its API URI and, on the UI thread, replaces it
 * and calls reload(true) so the meta info includes statistics. Image loading and sharing share the
 * flags stampDetailImageLoaded and stampDetailBitmap; a share asked for before the image arrives
 * is stored in detailImageDownloadedCallback and run when loading completes.
 */
package com.velvara.velvara.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.common.io.Files;
import com.google.gson.JsonSyntaxException;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.Stamp;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara.util.SimpleLinkTagHandler;
import com.velvara.velvara.util.Views;
import com.velvara.velvara2.R;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StampDetailActivity extends StampRollerActivity {
    Stamp stamp;
    Button shareToTwitter;
    Button shareToFacebook;
    Button shareToInstagram;
    Button shareToGooglePlus;
    ViewGroup shareMenu;
    ViewPager descriptionSection;
    ViewGroup buttonsLayout;
    String stampImageUrl;
    Bitmap stampDetailBitmap;
    boolean stampDetailImageLoaded;
    Runnable detailImageDownloadedCallback;

    @Override
    void init() {
        // Each network share button is shown only if its can-share check passes, and is otherwise
        // GONE so it takes no space.
        shareToTwitter.setVisibility(canShareToTwitter() ? View.VISIBLE : View.GONE);
        shareToFacebook.setVisibility(canShareToFacebook() ? View.VISIBLE : View.GONE);
        shareToInstagram.setVisibility(canShareToInstagram() ? View.VISIBLE : View.GONE);
        shareToGooglePlus.setVisibility(canShareToGooglePlus() ? View.VISIBLE : View.GONE);

        // Everything below reads the stamp, so a missing stamp ends setup here and the dialog's OK
        // closes the activity.
        if (stamp == null) {
            noticeDialogBuilder(R.string.error).setMessage(R.string.no_stamp).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    StampDetailActivity.this.finish();
                }
            }).show();
            return;
        }

        setupDescriptionView();
        setupMetaInfoView();

        // The tag handler must exist before reload, which passes it to the description and meta
        // info text builders.
        tagHandler = new SimpleLinkTagHandler(this);
        descriptionSection.setAdapter(new DescriptionPagerAdapter());
        descriptionSection.setOnPageChangeListener(viewPagerDots.onPageChangeListener());

        // Renders the stamp already held, without statistics, so the screen is filled while the
        // API call runs.
        reload(false);

        // Fetch the stamp again from the API so the meta info can include statistics
        if (!TextUtils.isEmpty(stamp.getApiUri())) {
            String url = stamp.getApiUri();
            final Request request = new Request.Builder().url(url).build();

            app.getOkHttp2Client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.w("StampDetailActivity", "Error when calling stamp detail API for statistics", e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    Log.i("StampDetailActivity", "Statistical stamp detail API call finished");
                    try {
                        // A non-success status gives up on statistics; the body is closed here
                        // because it is never read on this path.
                        if (!response.isSuccessful()) {
                            Log.w("StampDetailActivity", "Stamp detail API returned status " + response.code());
                            response.body().close();
                            return;
                        }
                        // onResponse runs on an OkHttp worker thread, so the parsed stamp replaces
                        // the current one and the views are refreshed via runOnUiThread.
                        final Stamp parsed = (Stamp) GsonInstrumentation.fromJson(VelvaraApplication.getGson(), response.body().string(), Stamp.class);
                        // A null parse result leaves the stamp and its views unchanged.
                        if (parsed == null) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stamp is swapped on the UI thread, and reload(true) then
                                // redraws the text with statistics.
                                stamp = parsed;
                                reload(true);
                            }
                        });
                    } catch (JsonSyntaxException ignored) {
                        // Bad JSON keeps the stamp shown so far and only logs.
                        Log.w("StampDetailActivity", "Failed to parse stamp detail from " + stamp.getAppUrl());
                    } catch (IOException e) {
                        // A failure while reading the body is reported the same way as a failed
                        // call.
                        onFailure(request, e);
                    }
                }
            });
        }

        // Touches on the image are passed to the description pager, so a swipe over the image also
        // pages the description; the pager's return value decides whether the touch is consumed.
        stampImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return descriptionSection.onTouchEvent(event);
            }
        });
    }

    /**
     * Requests the image only when its URL is new or has changed, e.g. when the re-fetched stamp
     * has the same large image URL, the load is skipped and only the three text views are
     * refreshed with the statistics flag.
     */
    void reload(boolean withStatistics) {
        if (stampImageUrl == null || !stampImageUrl.equals(stamp.getLargeImageUrl())) {
            stampImageUrl = stamp.getLargeImageUrl();
            ImageLoader.getInstance().displayImage(stampImageUrl, stampImageView, VelvaraApplication.getImageDisplayOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Keeps the bitmap as a fallback for sharing when the disk cache has no file,
                    // and runs any share that was waiting for the image.
                    stampDetailBitmap = loadedImage;
                    stampDetailImageLoaded = true;
                    if (detailImageDownloadedCallback != null) {
                        detailImageDownloadedCallback.run();
                    }
                }
            });
        }

        descriptionTitleView.setText(stamp.getName());
        descriptionDetailView.setText(stamp.getDetailDescriptionHTML(tagHandler));
        metaInfoTextView.setText(stamp.getMetaInfo(getResources(), tagHandler, withStatistics));
    }

    void backButton() {
        onBackPressed();
    }

    /**
     * Each share target passes an app package id to shareImageTo; shareToOthers passes null so no
     * single app is chosen.
     */
    void shareToFacebook() {
        shareImageTo("com.facebook.katana");
    }

    void shareToTwitter() {
        shareImageTo("com.twitter.android");
    }

    void shareToInstagram() {
        shareImageTo("com.instagram.android");
    }

    void shareToGooglePlus() {
        shareImageTo("com.google.android.apps.plus");
    }

    void shareToOthers() {
        shareImageTo(null);
    }

    /**
     * Toggles the share menu, the same way the menu key does in onKeyDown.
     */
    void othersButton() {
        if (shareMenu.getVisibility() == View.VISIBLE) {
            hideShareMenu();
        } else {
            showShareMenu();
        }
    }

    void shareMenu() {
        hideShareMenu();
    }

    void cancelButton() {
        hideShareMenu();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // The menu key toggles the share menu, and the event still goes to the superclass
        // afterwards.
        if (keycode == KeyEvent.KEYCODE_MENU) {
            if (shareMenu.getVisibility() == View.VISIBLE) {
                hideShareMenu();
            } else {
                showShareMenu();
            }
        }

        return super.onKeyDown(keycode, event);
    }

    private void showShareMenu() {
        // The menu view fades in while the button row slides in from the bottom; hideShareMenu
        // plays the reverse.
        Views.animateToVisible(shareMenu);
        buttonsLayout.startAnimation(buildAnimation(R.anim.slide_in_from_bottom));
    }

    private void hideShareMenu() {
        Views.animateToGone(shareMenu);
        buttonsLayout.startAnimation(buildAnimation(R.anim.slide_out_to_bottom));
    }

    /**
     * Copies the stamp image to a temporary file in the external cache dir and hands its path and
     * share text to shareWithImagePath; if the image is not loaded yet, the request is saved and
     * tried again once loading completes.
     */
    private void shareImageTo(final String appId) {
        if (stampDetailImageLoaded) {
            hideShareMenu();

            FileOutputStream fos = null;
            File file = null;
            try {
                String imageUrl = stamp.getLargeImageUrl();
                File fromCache = ImageLoader.getInstance().getDiskCache().get(imageUrl);
                String ext = Files.getFileExtension(stamp.getLargeImageUrl());
                // The temp name starts with "stamp_" plus the stamp id and keeps the URL's
                // extension, e.g. an id of 42 and a URL ending in "png" give a file named like
                // stamp_42 followed by random digits and ".png".
                file = File.createTempFile(String.format("stamp_%s", stamp.getId()), "." + ext, getExternalCacheDir());

                // Prefer the cached file; fall back to writing the loaded bitmap
                if (fromCache != null && fromCache.exists()) {
                    Files.copy(fromCache, file);
                } else if (stampDetailBitmap != null) {
                    fos = new FileOutputStream(file);
                    // The fallback always writes PNG at quality 100, whatever extension the file
                    // name took from the URL.
                    if (!stampDetailBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        throw new IOException("Bitmap compression failed");
                    }
                }
            } catch (IOException e) {
                Log.w("StampDetailActivity", "Failed download the stamp detail image", e);
                // A partly written file is deleted and set to null, so the check below shows the
                // failure toast instead of sharing.
                if (file != null) {
                    file.delete();
                    file = null;
                }
            } finally {
                // The stream is closed on success and on failure; it is only opened on the bitmap
                // fallback path.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.w("StampDetailActivity", "Failed to write the stamp detail image to the disk", e);
                    }
                }
            }

            if (file != null && file.exists()) {
                String text;
                // The Twitter package gets its own share text, and every other target, including
                // the null any-app case, gets the general share copy; both are followed by a space
                // and the short stamp URI.
                if ("com.twitter.android".equals(appId)) {
                    text = String.format("%s %s", stamp.getTwitterShare(), stamp.getShortStampUri());
                } else {
                    text = String.format("%s %s", stamp.getShareCopy(), stamp.getShortStampUri());
                }

                shareWithImagePath(appId, file.getAbsolutePath(), text);
            } else {
                Toast.makeText(this, R.string.failed_downloading_stamp, Toast.LENGTH_LONG).show();
            }
        } else {
            // Share once the detail image has finished loading
            detailImageDownloadedCallback = new Runnable() {
                @Override
                public void run() {
                    if (stampDetailImageLoaded) {
                        shareImageTo(appId);
                    } else {
                        Toast.makeText(StampDetailActivity.this, R.string.failed_downloading_stamp, Toast.LENGTH_LONG).show();
                    }
                }
            };
        }
    }
}
