/*
 * Requests position classes under a parent id by POST, with UTF-8 as the request charset and
 * PositionClassModel as the result type.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpCharSet;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.PositionClassModel;

@HttpCharSet("UTF-8")
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/position/getclass")
public class GetPositionClassParam extends ApiParam<PositionClassModel> {
    /**
     * Both are plain ints that start at 0 when not set.
     */
    private int parentid;//父行业编号
    /**
     * Stored exactly as passed, since setIsfont does not limit the value to 0 or 1.
     */
    private int isfont;//是否前台

    public void setParentid(int parentid){
        this.parentid = parentid;
    }
    public int getParentid(){
        return this.parentid;
    }

    public void setIsfont(int isfont){
        this.isfont = isfont;
    }
    public int getIsfont(){
        return this.isfont;
    }
}
