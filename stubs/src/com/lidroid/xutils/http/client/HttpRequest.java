// Replacement of xUtils 2's HttpRequest (xUtils 2 is not served): only the HttpMethod names are used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET("GET"), POST("POST"), PUT("PUT"), HEAD("HEAD"), DELETE("DELETE"), OPTIONS("OPTIONS"), TRACE("TRACE");

        private final String value;

        HttpMethod(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
