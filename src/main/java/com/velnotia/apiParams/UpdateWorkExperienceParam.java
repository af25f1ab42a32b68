/*
 * Posts an edit of one work experience: the shared WorkExperienceParam fields, the record's id,
 * and the owner's id under the name userid, where the add request names it memid.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;

/*更新工作经验*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/WorkExperience/UpdateWorkExperience")
public class UpdateWorkExperienceParam extends WorkExperienceParam {
    private int id;//工作经验编号
    private int userid;//用户编号

    public void setId(int id) {
        this.id = id;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
