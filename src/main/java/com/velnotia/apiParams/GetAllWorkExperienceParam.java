/*
 * Holds the single userid parameter for a POST that fetches a member's work experiences, with
 * MultipleWorkExperienceModel declared as the result type.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpCharSet;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.MultipleWorkExperienceModel;

/**
 * Sets UTF-8 as the request charset for this POST.
 */
@HttpCharSet("UTF-8")
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/WorkExperience/GetWorkExperience")
public class GetAllWorkExperienceParam extends ApiParam<MultipleWorkExperienceModel> {

    private int userid;

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUserid() {
        return userid;
    }
}
