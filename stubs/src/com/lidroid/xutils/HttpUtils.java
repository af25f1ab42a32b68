// Replacement of xUtils 2's HttpUtils (xUtils 2 is not served): send() really makes the request with
// java.net.HttpURLConnection on a background thread (multipart/form-data when there are files, else a url-encoded
// form) and calls the RequestCallBack on the main thread with the body as a String.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class HttpUtils {
    private static final String CHARSET = "UTF-8";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int timeout = 15 * 1000;

    public HttpUtils() {
    }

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
                            if (callBack == null) return;
                            if (status[0] >= 200 && status[0] < 300) {
                                callBack.onSuccess(new ResponseInfo<T>((T) body, status[0]));
                            } else {
                                callBack.onFailure(new HttpException(status[0], body), body);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
                            }
                        }
                    });
                }
            }
        }.start();
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params, int[] status) throws Exception {
        boolean hasBody = method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT;
        if (!hasBody && params != null && !params.getStringParams().isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + urlEncoded(params);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout * 4);
        conn.setRequestMethod(method.toString());
        conn.setUseCaches(false);
        if (hasBody) {
            conn.setDoOutput(true);
            if (params != null && !params.getFileParams().isEmpty()) {
                writeMultipart(conn, params);
            } else {
                byte[] data = params == null ? new byte[0] : urlEncoded(params).getBytes(CHARSET);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
        }
        status[0] = conn.getResponseCode();
        InputStream in = status[0] >= 400 ? conn.getErrorStream() : conn.getInputStream();
        String body = in == null ? "" : new String(readAll(in), CHARSET);
        conn.disconnect();
        return body;
    }

    private static String urlEncoded(RequestParams params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String[] p : params.getStringParams()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p[0], CHARSET)).append('=')
                    .append(URLEncoder.encode(p[1] == null ? "" : p[1], CHARSET));
        }
        return sb.toString();
    }

    private static void writeMultipart(HttpURLConnection conn, RequestParams params) throws Exception {
        String boundary = "----xutils" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String[] p : params.getStringParams()) {
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + p[0] + "\"\r\n"
                    + "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n").getBytes(CHARSET));
            out.write((p[1] == null ? "" : p[1]).getBytes(CHARSET));
            out.write("\r\n".getBytes(CHARSET));
        }
        for (Object[] p : params.getFileParams()) {
            File file = (File) p[1];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + p[0] + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes(CHARSET));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        byte[] data = out.toByteArray();
        conn.setFixedLengthStreamingMode(data.length);
        OutputStream os = conn.getOutputStream();
        os.write(data);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8 * 1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toByteArray();
    }
}
