// Replacement of lite-http 2.x (not served): a request whose JSON reply is parsed with Gson into a type.
package com.litesuits.http.request;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonRequest<T> extends AbstractRequest<T> {
    private static final Gson gson = new Gson();

    private final Type resultType;

    public JsonRequest(String uri, Type resultType) {
        super(uri);
        this.resultType = resultType;
    }

    @Override
    public T parseData(byte[] data, String charset) throws Exception {
        String json = new String(data, charset);
        T result = gson.fromJson(json, resultType);
        if (result == null) {
            throw new IllegalStateException("empty reply");
        }
        return result;
    }
}
