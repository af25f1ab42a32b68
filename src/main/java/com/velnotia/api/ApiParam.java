/*
 * Base for request parameter models sent through LiteHttp. createHttpBody replaces the default
 * body with a URL-encoded form built from this object's own fields by the model's query builder.
 */
package com.velnotia.api;

import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.content.UrlEncodedFormBody;
import com.litesuits.http.request.param.HttpRichParamModel;
import com.litesuits.http.request.query.JsonQueryBuilder;

public class ApiParam<T extends com.velnotia.apiResult.ApiModel> extends HttpRichParamModel<T> implements Model
{
    protected static final JsonQueryBuilder builder = new JsonQueryBuilder();
    @Override
    protected HttpBody createHttpBody()
    {
        return new UrlEncodedFormBody(getModelQueryBuilder().buildPrimaryPairSafely(this));
    }
}
