/*
 * Holds a province id for a POST that returns CityModel, so cities are fetched by province rather
 * than by name.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.CityModel;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/home/city")
public class GetCityParam extends ApiParam<CityModel> {
    /**
     * Defaults to 0 if setProvid is never called.
     */
    private int provid;//省份编号

    public void setProvid(int provid){
        this.provid = provid;
    }
    public int getProvid(){
        return this.provid;
    }
}
