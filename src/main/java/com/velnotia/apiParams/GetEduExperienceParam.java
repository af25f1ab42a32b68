/*
 * Posts a user id to fetch that user's education records, reusing the result type of
 * GetEduExpericeDetailParam by extending it.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;

/*获取用户的教育经历（结果为 EduExperienceModel，同 GetEduExpericeDetailParam）*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/EduExperience/GetEduExperience")
public class GetEduExperienceParam extends GetEduExpericeDetailParam {
    private int userid;//用户编号

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
