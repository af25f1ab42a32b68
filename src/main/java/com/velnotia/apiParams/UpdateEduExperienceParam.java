package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

/*更新教育经历*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/EduExperience/UpdateEduExperience")
public class UpdateEduExperienceParam extends ApiParam<ApiModel> {
    private int id;//教育经历编号
    private String eduname;//学校名称
    private String professional;//专业
    private int userid;//用户编号
    private String datetime;//开始时间
    private String endtime;//结束时间
    private int education;//学历

    public void setId(int id) {
        this.id = id;
    }

    public void setEduname(String eduname) {
        this.eduname = eduname;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setEducation(int education) {
        this.education = education;
    }
}
