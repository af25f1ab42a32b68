/*
 * Requests a member's labels by POST, sending memId and parsing the reply as MemberLabelModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.MemberLabelModel;

/*获取用户标签*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/memberlabel/getmemberlabel")
public class GetMemberLabelParam extends ApiParam<MemberLabelModel> {
    /**
     * Private, so unlike the public id fields in some other request classes here it is reachable
     * only through its accessors.
     */
    private int memId;//用户编号

    public void setMemId(int memId){
        this.memId = memId;
    }
    public int getMemId(){
        return this.memId;
    }
}
