package com.velvara.core.data;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;

/**
 * Shows an image in a SimpleDraweeView through the app's Fresco image loader (main disk cache).
 */
public class ImageLoader {

    public static void load(SimpleDraweeView view, String uri) {
        CustomImageLoader.displayImage(uri, view, false);
    }
}
