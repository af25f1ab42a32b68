/*
 * An empty parameter model that implements HttpParamModel directly and declares no fields, URI or
 * method.
 */
package com.velnotia.apiParams;

import com.litesuits.http.request.param.HttpParamModel;

public class GetMemberPositionParam implements HttpParamModel{
}
