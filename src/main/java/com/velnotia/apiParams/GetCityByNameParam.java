/*
 * Wraps a city name for a POST lookup whose reply is parsed as CityModel, with the name as the
 * only parameter.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.CityModel;

/*根据名称获取城市信息*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/home/GetCityByName")
public class GetCityByNameParam extends ApiParam<CityModel> {
    /**
     * Stays null until setCityname runs, and no charset annotation is present here.
     */
    private String cityname;

    public void setCityname(String cityname){
        this.cityname = cityname;
    }
    public String getCityname(){
        return this.cityname;
    }
}
