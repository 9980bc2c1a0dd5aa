package com.velvara.velvara.util;

/**
 * Receives one value, such as a result handed back from an asynchronous call.
 */
public interface Consumer<T> {
    void accept(T t);
}
