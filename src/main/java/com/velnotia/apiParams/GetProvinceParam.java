/*
 * Describes a GET for the province list with no parameters, so only the annotated URI and the
 * ProvinceModel result type define the request.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ProvinceModel;

@HttpMethod(HttpMethods.Get)
@HttpUri("http://v1.recruit-api.example/home/province")
public class GetProvinceParam extends ApiParam<ProvinceModel> {
}
