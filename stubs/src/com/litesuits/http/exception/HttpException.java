// Replacement of lite-http 2.x (not served): the failure given to HttpListener.onFailure
// (network error, HTTP error status, or a reply that can't be parsed).
package com.litesuits.http.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
