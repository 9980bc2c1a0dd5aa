package com.velvara.velvara.util;

/**
 * A completion signal with no result, run once the work it was handed to has finished.
 */
public interface SimpleCallback {
    void call();
}
