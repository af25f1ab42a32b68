// Replacement of xUtils 2's HttpRequest (xUtils 2 is not served): only the HttpMethod names are used, and the app
// only POSTs.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
