package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

/*添加期望工作*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/expectwork/AddExpectWork")
public class AddExpectWorkParam extends ApiParam<ApiModel> {
    private int userid;//用户编号
    private int district;//工作区域编号
    private double latitude;//纬度
    private double longitude;//经度
    private int positiontype;//职位类型
    private int wage;//期望薪资
    private String title;//职位名称

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPositiontype(int positiontype) {
        this.positiontype = positiontype;
    }

    public void setWage(int wage) {
        this.wage = wage;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
