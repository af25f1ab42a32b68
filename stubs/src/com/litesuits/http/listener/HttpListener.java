// Replacement of lite-http 2.x (not served): request callbacks. As with 2.3.1's no-arg constructor
// (runOnUiThread = true), they run on the main thread; by default they do nothing.
package com.litesuits.http.listener;

import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

public abstract class HttpListener<Data> {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpListener() {
    }

    public void onStart(AbstractRequest<Data> request) {
    }

    public void onSuccess(Data data, Response<Data> response) {
    }

    public void onFailure(HttpException e, Response<Data> response) {
    }

    public final void notifyCallStart(final AbstractRequest<Data> request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStart(request);
            }
        });
    }

    /**
     * Only onSuccess or onFailure is dispatched here; lite-http also calls onEnd afterwards.
     */
    public final void notifyCallEnd(final Response<Data> response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    onSuccess(response.getResult(), response);
                } else {
                    onFailure(response.getException(), response);
                }
            }
        });
    }
}
