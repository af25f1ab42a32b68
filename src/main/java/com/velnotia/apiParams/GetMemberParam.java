/*
 * Holds userid for a POST that looks a member up by id, with MemberModel as the declared result.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.MemberModel;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/member/GetMemInfoById")
public class GetMemberParam extends ApiParam<MemberModel> {

    /**
     * Left at 0 unless setUserid is called before the request is built.
     */
    private int userid;//用户编号

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUserid() {
        return this.userid;
    }
}
