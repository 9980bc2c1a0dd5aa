package com.velvara.velvara.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps on the CPU. Each direction gets two box-filter passes of half the radius, which
 * together make a triangle kernel of the given radius (the shape of a stack blur). All four
 * channels are blurred, so transparent edges fade out too. Runs on the calling thread.
 */
public class Blur {

    /**
     * Writes a blurred copy of input into output, which must be mutable and at least as large as
     * input.
     */
    public static void blur(Context context, Bitmap output, Bitmap input, int radius) {
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        blurPixels(pixels, width, height, radius);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Returns a new mutable bitmap holding a blurred copy of the given one, which is left as it is.
     */
    public static Bitmap apply(Context context, Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        blur(context, output, bitmap, radius);
        return output;
    }

    private static void blurPixels(int[] pixels, int width, int height, int radius) {
        if (width == 0 || height == 0 || radius < 1) {
            return;
        }
        int half = Math.max(1, (radius + 1) / 2);
        int[] transposed = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            // Rows of pixels become columns of transposed, and back, so both directions are done.
            boxBlurRowsTransposed(pixels, transposed, width, height, half);
            boxBlurRowsTransposed(transposed, pixels, height, width, half);
        }
    }

    /**
     * Box-blurs each row of in (width x height) and writes the result transposed into out
     * (height x width). Pixels past the edges repeat the edge pixel.
     */
    private static void boxBlurRowsTransposed(int[] in, int[] out, int width, int height, int r) {
        int div = 2 * r + 1;
        int last = width - 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(Math.max(i, 0), last)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                int leaving = in[row + Math.max(x - r, 0)];
                int entering = in[row + Math.min(x + r + 1, last)];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                green += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                blue += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }
}
