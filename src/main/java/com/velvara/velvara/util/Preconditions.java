package com.velvara.velvara.util;

/**
 * Argument checks, backed by Guava's {@link com.google.common.base.Preconditions}.
 */
public class Preconditions {

    /**
     * Returns the reference, or throws a NullPointerException with the given message when it is
     * null.
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        return com.google.common.base.Preconditions.checkNotNull(reference, errorMessage);
    }
}
