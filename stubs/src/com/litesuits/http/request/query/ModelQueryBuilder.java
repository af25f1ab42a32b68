// Replacement of lite-http 2.x (not served): turns a param model's fields into key/value pairs.
// As in 2.3.1: every declared field of the model class and its superclasses up to HttpRichParamModel,
// skipping static final and synthetic fields; key = field name; value = toString() for
// CharSequence/Number/Boolean/Character, else buildValue(); null values are left out.
package com.litesuits.http.request.query;

import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.request.param.HttpParamModel;
import com.litesuits.http.request.param.HttpRichParamModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedList;

public abstract class ModelQueryBuilder {

    public LinkedList<NameValuePair> buildPrimaryPairSafely(HttpParamModel model) {
        try {
            return buildPrimaryPair(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private LinkedList<NameValuePair> buildPrimaryPair(HttpParamModel model) throws IllegalAccessException {
        LinkedList<NameValuePair> list = new LinkedList<NameValuePair>();
        Class<?> claxx = model.getClass();
        while (claxx != HttpRichParamModel.class) {
            for (Field f : claxx.getDeclaredFields()) {
                int mod = f.getModifiers();
                if ((Modifier.isStatic(mod) && Modifier.isFinal(mod)) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(model);
                if (value == null) {
                    continue;
                }
                String text;
                if (value instanceof CharSequence || value instanceof Number
                        || value instanceof Boolean || value instanceof Character) {
                    text = value.toString();
                } else {
                    text = buildValue(value);
                }
                list.add(new NameValuePair(f.getName(), text));
            }
            claxx = claxx.getSuperclass();
        }
        return list;
    }

    /** text of a field value that is not a primitive/CharSequence */
    protected abstract String buildValue(Object value);
}
