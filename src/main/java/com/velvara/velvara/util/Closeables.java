package com.velvara.velvara.util;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing helpers for finally blocks. Guava's closeQuietly takes only readers and input streams;
 * this one takes any Closeable, output streams included.
 */
public class Closeables {
    private static final String TAG = "Closeables";

    /**
     * Closes the given stream, if any. A failure to close is logged, not thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.w(TAG, "IOException while closing " + closeable, e);
        }
    }
}
