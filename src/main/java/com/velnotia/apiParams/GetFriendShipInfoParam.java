/*
 * Describes a POST for friendship data keyed by selfid, with the reply read as
 * FriendShipInfoModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.FriendShipInfoModel;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/friendship/getall")
public class GetFriendShipInfoParam extends ApiParam<FriendShipInfoModel> {
    /**
     * Declared public, so it can be written directly as well as through setSelfid.
     */
    public int selfid;//用户编号

    public void setSelfid(int selfid){
        this.selfid = selfid;
    }
    public int getSelfid(){
        return this.selfid;
    }
}
