// Replacement of lite-http 2.x (not served): client settings (timeouts); a null config means the defaults.
package com.litesuits.http;

public class HttpConfig {
    public static final int DEFAULT_TIMEOUT = 20 * 1000;

    protected int connectTimeout = DEFAULT_TIMEOUT;
    protected int socketTimeout = DEFAULT_TIMEOUT;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public HttpConfig setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }
}
