package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

/*更新工作经验*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/WorkExperience/UpdateWorkExperience")
public class UpdateWorkExperienceParam extends ApiParam<ApiModel> {
    private int id;//工作经验编号
    private int userid;//用户编号
    private String begintime;//开始时间
    private String endtime;//结束时间
    private String company;//公司名称
    private String deparment;//部门
    private boolean ishidecompany;//是否对该公司隐藏
    private String positionname;//职位名称
    private int positiontype;//职位类型
    private String workduty;//工作职责

    public void setId(int id) {
        this.id = id;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDeparment(String deparment) {
        this.deparment = deparment;
    }

    public void setIshidecompany(boolean ishidecompany) {
        this.ishidecompany = ishidecompany;
    }

    public void setPositionname(String positionname) {
        this.positionname = positionname;
    }

    public void setPositiontype(int positiontype) {
        this.positiontype = positiontype;
    }

    public void setWorkduty(String workduty) {
        this.workduty = workduty;
    }
}
