// Replacement of lite-http 2.x (not served): a param model that builds its own request.
// As in 2.3.1: URL from @HttpUri, method from @HttpMethod (default GET), charset from @HttpCharSet;
// the body is createHttpBody(); the model's fields also go into the URL's query; the reply is parsed (Gson)
// into T, the type argument given to this class along the model's generic superclass chain.
package com.litesuits.http.request.param;

import com.litesuits.http.annotation.HttpCharSet;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.query.JsonQueryBuilder;
import com.litesuits.http.request.query.ModelQueryBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

public abstract class HttpRichParamModel<T> implements HttpParamModel {
    private static final ModelQueryBuilder queryBuilder = new JsonQueryBuilder();

    private transient HttpListener<T> httpListener;

    @SuppressWarnings("unchecked")
    public final <M extends HttpRichParamModel<T>> M setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
        return (M) this;
    }

    protected HttpBody createHttpBody() {
        return null;
    }

    public ModelQueryBuilder getModelQueryBuilder() {
        return queryBuilder;
    }

    public JsonRequest<T> buildRequest() {
        Class<?> claxx = getClass();
        HttpUri uri = claxx.getAnnotation(HttpUri.class);
        HttpMethod method = claxx.getAnnotation(HttpMethod.class);
        HttpCharSet charSet = claxx.getAnnotation(HttpCharSet.class);
        JsonRequest<T> request = new JsonRequest<T>(uri.value(), resolveDataType(claxx));
        if (method != null) {
            request.setMethod(method.value());
        }
        if (charSet != null) {
            request.setCharSet(charSet.value());
        }
        request.setHttpBody(createHttpBody());
        request.setUrlParams(queryBuilder.buildPrimaryPairSafely(this));
        request.setHttpListener(httpListener);
        return request;
    }

    /** T as bound by the subclasses of HttpRichParamModel between it and claxx */
    static Type resolveDataType(Class<?> claxx) {
        Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
        Class<?> c = claxx;
        while (c != null && c != HttpRichParamModel.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw;
            if (sup instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) sup;
                raw = (Class<?>) pt.getRawType();
                Type[] args = pt.getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type arg = args[i];
                    if (arg instanceof TypeVariable && bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    bound.put(vars[i], arg);
                }
            } else {
                raw = (Class<?>) sup;
            }
            c = raw;
        }
        Type type = bound.get(HttpRichParamModel.class.getTypeParameters()[0]);
        if (type instanceof TypeVariable) {
            type = ((TypeVariable<?>) type).getBounds()[0];
        }
        return type == null ? Object.class : type;
    }
}
