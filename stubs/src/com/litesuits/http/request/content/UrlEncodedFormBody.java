// Replacement of lite-http 2.x (not served): an application/x-www-form-urlencoded body.
package com.litesuits.http.request.content;

import com.litesuits.http.data.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UrlEncodedFormBody extends HttpBody {
    public static final String DEFAULT_CHARSET = "UTF-8";

    private final String charset;
    private final String content;

    public UrlEncodedFormBody(List<NameValuePair> list) {
        this(list, DEFAULT_CHARSET);
    }

    public UrlEncodedFormBody(List<NameValuePair> list, String charset) {
        this.charset = charset == null ? DEFAULT_CHARSET : charset;
        this.content = encode(list, this.charset);
        this.contentType = "application/x-www-form-urlencoded; charset=" + this.charset;
    }

    /** key1=value1&key2=value2, each part URL-encoded in the charset */
    public static String encode(List<NameValuePair> list, String charset) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            try {
                for (NameValuePair pair : list) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(pair.getName(), charset)).append('=');
                    if (pair.getValue() != null) {
                        sb.append(URLEncoder.encode(pair.getValue(), charset));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return sb.toString();
    }

    public String getCharset() {
        return charset;
    }

    @Override
    public byte[] getBytes() {
        try {
            return content.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return content;
    }
}
