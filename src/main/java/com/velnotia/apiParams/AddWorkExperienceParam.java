/*
 * Posts a new work experience: the shared WorkExperienceParam fields plus the owner's id, named
 * memid here, whereas the update request names it userid.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;

/*添加工作经验*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/WorkExperience/AddWorkExperience")
public class AddWorkExperienceParam extends WorkExperienceParam {
    private int memid;//用户编号

    public void setMemid(int memid) {
        this.memid = memid;
    }
}
