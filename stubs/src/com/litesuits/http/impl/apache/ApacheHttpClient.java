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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApacheHttpClient extends LiteHttp {
    private static final Pattern CHARSET = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE);

    public ApacheHttpClient(HttpConfig config) {
        super(config);
    }

    @Override
    public <T> Response<T> execute(AbstractRequest<T> request) {
        Response<T> response = new Response<T>(request);
        HttpURLConnection conn = null;
        try {
            String url = request.createFullUri();
            if (url == null || url.length() == 0) {
                throw new HttpException("请求地址为空");
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getSocketTimeout());
            conn.setUseCaches(false);
            conn.setRequestMethod(request.getMethod().getMethodName());
            conn.setRequestProperty("Accept-Charset", request.getCharSet());
            if (request.getMethod() == HttpMethods.Post) {
                HttpBody body = request.getHttpBody();
                byte[] bytes = body == null ? new byte[0] : body.getBytes();
                if (body != null && body.getContentType() != null) {
                    conn.setRequestProperty("Content-Type", body.getContentType());
                }
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int code = conn.getResponseCode();
            response.setHttpStatus(code);
            byte[] data = readAll(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
            if (code < 200 || code >= 300) {
                throw new HttpException(code, "HTTP " + code + " " + conn.getResponseMessage());
            }
            String charset = request.getCharSet();
            String contentType = conn.getContentType();
            if (contentType != null) {
                Matcher m = CHARSET.matcher(contentType);
                if (m.find()) {
                    charset = m.group(1);
                }
            }
            try {
                response.setResult(request.parseData(data, charset));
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
