// Replacement of lite-http 2.x (not served): an application/x-www-form-urlencoded body (UTF-8).
package com.litesuits.http.request.content;

import com.litesuits.http.data.NameValuePair;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class UrlEncodedFormBody extends HttpBody {
    private final String content;

    public UrlEncodedFormBody(List<NameValuePair> list) {
        this.content = encode(list);
        this.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** key1=value1&key2=value2, each part URL-encoded in UTF-8 */
    public static String encode(List<NameValuePair> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (NameValuePair pair : list) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(pair.getName(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(pair.getValue(), StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }

    @Override
    public byte[] getBytes() {
        return content.getBytes(StandardCharsets.UTF_8);
    }
}
