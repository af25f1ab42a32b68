/*
 * Carries a nickname, user id and photo string for a POST that updates merchant info, with the
 * reply read as ApiModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/member/UpdateMerInfo")
public class UpdateMerchantInfoParam extends ApiParam<ApiModel> {

    private String nick;
    /**
     * The field is userId while its accessors are setUserid and getUserid, and both String fields
     * start as null.
     */
    private int userId;
    /**
     * Held as a String with no format check in this class.
     */
    private String photo;

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public void setUserid(int userid) {
        this.userId = userid;
    }

    public int getUserid() {
        return userId;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }
}
