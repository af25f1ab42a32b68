// Replacement of xUtils 2's HttpUtils (xUtils 2 is not served): send() really makes the request with
// java.net.HttpURLConnection on a background thread (the files as multipart/form-data) and calls the
// RequestCallBack on the main thread with the body as a String.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class HttpUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int timeout = 15 * 1000;

    /**
     * Returns nothing and starts a new thread for each call, unlike xUtils, whose send returns an
     * HttpHandler that can cancel the request.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        new Thread("xutils-http") {
            @Override
            public void run() {
                try {
                    final int[] status = new int[1];
                    final String body = execute(method, url, params, status);
                    mainHandler.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            if (status[0] >= 200 && status[0] < 300) {
                                callBack.onSuccess(new ResponseInfo<T>((T) body));
                            } else {
                                callBack.onFailure(new HttpException("HTTP " + status[0]), body);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }.start();
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params, int[] status) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout * 4);
        conn.setRequestMethod(method.name());
        conn.setDoOutput(true);
        String boundary = "----xutils" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        // Only the file parameters go into the body, and the body is always multipart/form-data;
        // xUtils also sends the text body parameters of RequestParams.
        for (Map.Entry<String, File> p : params.getFileParams().entrySet()) {
            File file = p.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + p.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            Files.copy(file.toPath(), out);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        out.close();
        status[0] = conn.getResponseCode();
        InputStream in = status[0] >= 400 ? conn.getErrorStream() : conn.getInputStream();
        String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        conn.disconnect();
        return body;
    }
}
