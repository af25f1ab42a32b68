/*
 * Posts a follow request between two users, carrying the other user's id and the caller's own id,
 * and reads the reply as a plain ApiModel. Both ids stay 0 until their setters are called.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

/*添加好友关系（关注）*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/friendship/add")
public class AddFriendShipParam extends ApiParam<ApiModel> {
    private int userid;//对方用户编号
    private int selfid;//自己的用户编号

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setSelfid(int selfid) {
        this.selfid = selfid;
    }
}
