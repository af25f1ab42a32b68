/*
 * Describes a POST to the work-experience delete endpoint, sending the two int fields id and memid
 * as parameters and reading the reply as a plain ApiModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

/*删除工作经验*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/WorkExperience/DelWorkExperience")
public class DelWorkExperienceParam extends ApiParam<ApiModel> {
    /**
     * Both ids default to 0 if their setters are never called.
     */
    private int id;//工作经验编号
    private int memid;//用户编号

    public void setId(int id){
        this.id=id;
    }
    public int getId(){
        return this.id;
    }
    public void setMemid(int memid){
        this.memid=memid;
    }

    public int getMemid() {
        return this.memid;
    }
}
