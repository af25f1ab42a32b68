/*
 * Holds the expected-job fields shared by the add and update requests. Being abstract and without
 * an endpoint annotation, it goes out only through those subclasses, which add the position type.
 * Every field has a setter only; unset numbers stay 0 and the title stays null.
 */
package com.velnotia.apiParams;

import com.velnotia.apiResult.ApiModel;

/*添加、更新期望工作共用的参数*/
public abstract class ExpectWorkParam extends ApiParam<ApiModel> {
    private int userid;//用户编号
    private int district;//工作区域编号
    private double latitude;//纬度
    private double longitude;//经度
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

    public void setWage(int wage) {
        this.wage = wage;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
