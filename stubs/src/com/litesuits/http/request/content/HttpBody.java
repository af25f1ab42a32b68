// Replacement of lite-http 2.x (not served): the body of a request.
package com.litesuits.http.request.content;

public abstract class HttpBody {
    protected String contentType;

    public String getContentType() {
        return contentType;
    }

    /** the bytes sent as the request body */
    public abstract byte[] getBytes();
}
