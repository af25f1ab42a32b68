// Replacement of lite-http 2.x (not served): the client the app creates. It sends with
// java.net.HttpURLConnection (so the JVM's http.proxyHost/http.proxyPort apply), not Apache HttpClient.
package com.litesuits.http.impl.apache;

import com.litesuits.http.HttpConfig;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApacheHttpClient extends LiteHttp {
    private static final int TIMEOUT = 20 * 1000;

    /**
     * The config is ignored, so its timeouts and other settings never apply and the fixed
     * 20-second timeouts are used instead; lite-http's client applies them.
     */
    public ApacheHttpClient(HttpConfig config) {
    }

    @Override
    public <T> Response<T> execute(AbstractRequest<T> request) {
        Response<T> response = new Response<T>();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.createFullUri()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(false);
            conn.setRequestMethod(request.getMethod().getMethodName());
            conn.setRequestProperty("Accept-Charset", request.getCharSet());
            if (request.getMethod() == HttpMethods.Post) {
                HttpBody body = request.getHttpBody();
                conn.setRequestProperty("Content-Type", body.getContentType());
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes());
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
            }
            byte[] data = conn.getInputStream().readAllBytes();
            try {
                response.setResult(request.parseData(data, request.getCharSet()));
            } catch (Exception e) {
                throw new HttpException("数据解析失败: " + e.getMessage(), e);
            }
        } catch (HttpException e) {
            response.setException(e);
        } catch (IOException e) {
            response.setException(new HttpException("网络连接失败: " + e, e));
        } catch (RuntimeException e) {
            response.setException(new HttpException("请求失败: " + e, e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }
}
