/*
 * Carries usertype and userid as the parameters of a POST to the annotated endpoint, with the
 * reply read as a plain ApiModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/home/getallcity")
public class GetAllowMesssageParam extends ApiParam<ApiModel> {
    /**
     * Both fields are plain ints, so a caller that skips a setter leaves that value at 0.
     */
    private int usertype;//用户类型
    private int userid;//用户编号

    public void setUsertype(int usertype){
        this.usertype = usertype;
    }

    public int getUsertype(){
        return this.usertype;
    }

    public void setUserid(int userid){
        this.userid = userid;
    }
    public int getUserid(){
        return this.userid;
    }

}
