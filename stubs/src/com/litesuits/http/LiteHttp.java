// Replacement of lite-http 2.x (not served): the client. executeAsync runs the request on a background
// thread and gives the outcome to the request's HttpListener on the main thread.
package com.litesuits.http;

import com.litesuits.http.impl.apache.ApacheHttpClient;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.JsonRequest;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.litesuits.http.response.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LiteHttp {
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "lite-http-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    protected final HttpConfig config;

    protected LiteHttp(HttpConfig config) {
        this.config = config == null ? new HttpConfig() : config;
    }

    public static LiteHttp newApacheHttpClient(HttpConfig config) {
        return new ApacheHttpClient(config);
    }

    public HttpConfig getConfig() {
        return config;
    }

    /** sends the request on the calling thread; failures are in the response's exception */
    public abstract <T> Response<T> execute(AbstractRequest<T> request);

    public <T> JsonRequest<T> executeAsync(HttpRichParamModel<T> model) {
        JsonRequest<T> request = model.buildRequest();
        executeAsync(request);
        return request;
    }

    public <T> void executeAsync(final AbstractRequest<T> request) {
        final HttpListener<T> listener = request.getHttpListener();
        if (listener != null) {
            listener.notifyCallStart(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response = execute(request);
                if (listener != null) {
                    listener.notifyCallEnd(response);
                }
            }
        });
    }
}
