/*
 * Image pipeline postprocessor that blurs bitmaps by handing both bitmaps, the context and the
 * radius to Blur.blur, with a radius of 25 unless one is given. Its cache key comes only from the
 * caller's string, not from the image or the radius, so two instances built with the same string
 * are treated as the same postprocessed result.
 */
package com.velvara.velvara.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.request.BaseRepeatedPostProcessor;

public class BlurPostprocessor extends BaseRepeatedPostProcessor {
    private static final int DEFAULT_RADIUS = 25;
    private static final String TAG = "BlurPostprocessor";
    private final Context mContext;
    private final int mRadius;
    private final String cacheKey;

    public BlurPostprocessor(Context context, String cacheKey) {
        this(context, cacheKey, DEFAULT_RADIUS);
    }

    public BlurPostprocessor(Context context, String cacheKey, int radius) {
        mContext = context;
        mRadius = radius;
        this.cacheKey = cacheKey;
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new CustomCacheKey(cacheKey);
    }

    @Override
    public void process(Bitmap bitmap, Bitmap bitmap2) {
        Blur.blur(mContext, bitmap, bitmap2, mRadius);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Equality and hash use only the prefixed string. equals compares against any object's
     * toString, so a different key type with the same text also matches. containsUri never
     * matches, since the key carries no URI.
     */
    private class CustomCacheKey implements CacheKey {

        private final String cacheKey;

        CustomCacheKey(String cacheKey) {
            this.cacheKey = "custom:" + cacheKey;
        }

        @Override
        public int hashCode() {
            return cacheKey.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            return this.toString().equals(obj.toString());
        }

        @Override
        public String toString() {
            return cacheKey;
        }

        @Override
        public boolean containsUri(Uri uri) {
            return false;
        }

        @Override
        public String getUriString() {
            return "";
        }
    }
}
