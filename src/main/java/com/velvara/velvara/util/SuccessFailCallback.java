/*
 * Callback that reports either a success value of type S or a failure of type E.
 */
package com.velvara.velvara.util;

public interface SuccessFailCallback<S, E> {
    public void success(S object);
    public void fail(E object);
}
