// Replacement of lite-http 2.x (not served): the HTTP methods a request can use.
package com.litesuits.http.request.param;

public enum HttpMethods {
    Get("GET"),
    Post("POST");

    private final String methodName;

    HttpMethods(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
