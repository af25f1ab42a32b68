// Replacement of lite-http 2.x (not served): query builder that writes non-primitive values as JSON (Gson).
package com.litesuits.http.request.query;

import com.google.gson.Gson;

public class JsonQueryBuilder extends ModelQueryBuilder {
    private static final Gson gson = new Gson();

    @Override
    protected String buildValue(Object value) {
        return gson.toJson(value);
    }
}
