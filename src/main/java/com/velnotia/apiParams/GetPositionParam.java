/*
 * Sends merid in a POST that returns PositionModel, listing positions by that single id.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.PositionModel;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/Position/GetPosition")
public class GetPositionParam extends ApiParam<PositionModel> {
    /**
     * Defaults to 0 until setMerid is called.
     */
    private int merid;//用户编号

    public void setMerid(int merid){
        this.merid = merid;
    }

    public int getMerid(){
        return this.merid;
    }
}
