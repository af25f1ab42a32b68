// Replacement of xUtils 2's HttpException (xUtils 2 is not served): a failed request (an HTTP error status, or
// no answer).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
