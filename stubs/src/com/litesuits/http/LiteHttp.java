// Replacement of lite-http 2.x (not served): the client. executeAsync runs the request on a background
// thread and gives the outcome to the request's HttpListener on the main thread.
package com.litesuits.http;

import com.litesuits.http.impl.apache.ApacheHttpClient;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.litesuits.http.response.Response;

public abstract class LiteHttp {

    public static LiteHttp newApacheHttpClient(HttpConfig config) {
        return new ApacheHttpClient(config);
    }

    /** sends the request on the calling thread; failures are in the response's exception */
    public abstract <T> Response<T> execute(AbstractRequest<T> request);

    public <T> void executeAsync(HttpRichParamModel<T> model) {
        executeAsync(model.buildRequest());
    }

    public <T> void executeAsync(final AbstractRequest<T> request) {
        final HttpListener<T> listener = request.getHttpListener();
        if (listener != null) {
            listener.notifyCallStart(request);
        }
        new Thread("lite-http") {
            @Override
            public void run() {
                Response<T> response = execute(request);
                if (listener != null) {
                    listener.notifyCallEnd(response);
                }
            }
        }.start();
    }
}
