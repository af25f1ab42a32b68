/*
 * Carries memid for a POST that returns MemberInfoModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.MemberInfoModel;

/*获取用户信息*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/member/getmemberinfo")
public class GetMemberInfoParam extends ApiParam<MemberInfoModel> {
    /**
     * Public and also wrapped by setMemid and getMemid, so either route changes the same value,
     * which defaults to 0.
     */
    public int memid;//用户编号

    public void setMemid(int memid){
        this.memid = memid;
    }

    public int getMemid(){
        return this.memid;
    }
}
