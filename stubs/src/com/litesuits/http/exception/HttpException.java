// Replacement of lite-http 2.x (not served): the failure given to HttpListener.onFailure
// (network error, HTTP error status, or a reply that can't be parsed).
package com.litesuits.http.exception;

public class HttpException extends Exception {
    private int httpStatus;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpException(int httpStatus, String message) {
        super(message);
        this.httpStatus = httpStatus;
    }

    /** the HTTP status of the reply, 0 when no reply came */
    public int getHttpStatus() {
        return httpStatus;
    }
}
