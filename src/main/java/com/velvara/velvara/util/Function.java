package com.velvara.velvara.util;

/**
 * A minimal function interface.
 */
public interface Function<A, R> {

    /**
     * Implementations decide how null arguments and results are handled.
     */
    R apply(A arg);
}
