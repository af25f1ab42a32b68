// Replacement of lite-http 2.x (not served): the outcome of a request (result or exception).
package com.litesuits.http.response;

import com.litesuits.http.exception.HttpException;

public class Response<T> {
    private T result;
    private HttpException exception;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public HttpException getException() {
        return exception;
    }

    public void setException(HttpException exception) {
        this.exception = exception;
    }
}
