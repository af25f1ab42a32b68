// Replacement of xUtils 2's ResponseInfo (xUtils 2 is not served): the answer of a request; result is the body.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
