// Replacement of lite-http 2.x (not served): a request (URL, method, charset, body, URL params, listener)
// and how its reply bytes become the result.
package com.litesuits.http.request;

import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.content.UrlEncodedFormBody;
import com.litesuits.http.request.param.HttpMethods;

import java.util.List;

public abstract class AbstractRequest<T> {
    public static final String DEFAULT_CHARSET = "UTF-8";

    protected String uri;
    protected HttpMethods method = HttpMethods.Get;
    protected String charSet = DEFAULT_CHARSET;
    protected HttpBody httpBody;
    protected List<NameValuePair> urlParams;
    protected HttpListener<T> httpListener;

    public AbstractRequest(String uri) {
        this.uri = uri;
    }

    public HttpMethods getMethod() {
        return method;
    }

    public void setMethod(HttpMethods method) {
        this.method = method;
    }

    public String getCharSet() {
        return charSet;
    }

    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }

    public HttpBody getHttpBody() {
        return httpBody;
    }

    public void setHttpBody(HttpBody httpBody) {
        this.httpBody = httpBody;
    }

    /** pairs appended to the URL's query string */
    public void setUrlParams(List<NameValuePair> urlParams) {
        this.urlParams = urlParams;
    }

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }

    @SuppressWarnings("unchecked")
    public final <S extends AbstractRequest<T>> S setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
        return (S) this;
    }

    /** the URL with the URL params in its query string */
    public String createFullUri() {
        if (urlParams == null || urlParams.isEmpty()) {
            return uri;
        }
        return uri + (uri.indexOf('?') >= 0 ? "&" : "?") + UrlEncodedFormBody.encode(urlParams);
    }

    /** turns the reply body into the result; throws when it can't */
    public abstract T parseData(byte[] data, String charset) throws Exception;
}
