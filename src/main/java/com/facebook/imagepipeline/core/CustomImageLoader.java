package com.facebook.imagepipeline.core;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;

/**
 * The app's image loading over Fresco's pipeline (the app's class, kept in Fresco's package).
 * Fresco must be initialized first.
 *
 * The smallImage flag chooses the disk cache: true keeps thumbnails (avatars, flags, small
 * stamps, list papers) in the pipeline's small-image disk cache, so large images do not push them
 * out; false uses the main disk cache. An absolute file path is loaded as a file:// URI; other
 * strings are taken as URIs ("http:", "file:", "res:/" + a drawable id, ...).
 */
public class CustomImageLoader {

    public static void displayImage(String uri, SimpleDraweeView view, boolean smallImage) {
        display(uri, view, smallImage, null, null);
    }

    /**
     * As {@link #displayImage(String, SimpleDraweeView, boolean)}, telling the listener about the
     * image's progress, e.g. when the final image is set.
     */
    public static void displayImage(String uri, SimpleDraweeView view, boolean smallImage,
                                    ControllerListener<? super ImageInfo> listener) {
        display(uri, view, smallImage, listener, null);
    }

    /**
     * As {@link #displayImage(String, SimpleDraweeView, boolean)}, passing the decoded image
     * through the postprocessor (which may be null) before it is shown.
     */
    public static void displayImage(String uri, SimpleDraweeView view, boolean smallImage,
                                    Postprocessor postprocessor) {
        display(uri, view, smallImage, null, postprocessor);
    }

    /**
     * Fetches the decoded image and hands its bitmap to the subscriber on the main thread. The
     * bitmap is only valid during onNewResultImpl. An empty uri fails at once.
     */
    public static void loadBitmap(String uri, BaseBitmapDataSubscriber subscriber) {
        DataSource<CloseableReference<CloseableImage>> dataSource;
        if (TextUtils.isEmpty(uri)) {
            dataSource = DataSources.immediateFailedDataSource(new IllegalArgumentException("No image uri"));
        } else {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(toUri(uri)).build();
            dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        }
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Downloads the image into the small-image disk cache, where thumbnails shown with
     * smallImage = true are looked up, unless it is already decoded in memory or stored on disk.
     */
    public static void prefetchIfDoesNotExistInCache(String uri, Priority priority) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(toUri(uri))
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setRequestPriority(priority)
                .build();
        ImagePipeline pipeline = Fresco.getImagePipeline();
        if (pipeline.isInBitmapMemoryCache(request)) {
            return;
        }
        // The disk prefetch reads the disk cache first and downloads only on a miss.
        pipeline.prefetchToDiskCache(request, null, priority);
    }

    private static void display(String uri, SimpleDraweeView view, boolean smallImage,
                                ControllerListener<? super ImageInfo> listener, Postprocessor postprocessor) {
        // With no uri the view drops its old image and shows its placeholder; a listener is told
        // of the failure.
        ImageRequest request = null;
        if (!TextUtils.isEmpty(uri)) {
            request = ImageRequestBuilder.newBuilderWithSource(toUri(uri))
                    .setCacheChoice(smallImage ? ImageRequest.CacheChoice.SMALL : ImageRequest.CacheChoice.DEFAULT)
                    .setPostprocessor(postprocessor)
                    .build();
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }

    private static Uri toUri(String uri) {
        if (uri.startsWith("/")) {
            return Uri.fromFile(new File(uri));
        }
        return Uri.parse(uri);
    }
}
