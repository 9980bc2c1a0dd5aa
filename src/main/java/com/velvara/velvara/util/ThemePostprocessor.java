/*
 * Fresco postprocessor that copies each decoded image into a new bitmap with the same size and
 * config. It draws the image through a BitmapDrawable whose vertical tile mode repeats, and
 * returns the copy in place of the input.
 */
package com.velvara.velvara.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BaseRepeatedPostProcessor;

public class ThemePostprocessor extends BaseRepeatedPostProcessor {

    private final Context mContext;
    private static final String TAG = "ThemePostprocessor";

    public ThemePostprocessor(Context context) {
        mContext = context;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap input, PlatformBitmapFactory bitmapFactory) {
        CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(
                input.getWidth(),
                input.getHeight(),
                input.getConfig());
        try {
            Bitmap output = bitmapRef.get();
            BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), input);
            drawable.setTileModeY(Shader.TileMode.REPEAT);
            drawable.setBounds(0, 0, output.getWidth(), output.getHeight());
            drawable.draw(new Canvas(output));

            // The caller gets its own reference from the clone, and finally releases the local
            // one. The new bitmap therefore lives only through the returned reference, and it is
            // freed if drawing throws.
            return CloseableReference.cloneOrNull(bitmapRef);
        } finally {
            CloseableReference.closeSafely(bitmapRef);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
