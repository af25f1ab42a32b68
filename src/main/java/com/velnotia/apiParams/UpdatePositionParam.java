/*
 * Collects the full set of position attributes for a POST that updates a position, reading the
 * reply as ApiModel. Fourteen private fields hold the id, owner, title and duty text, salary
 * bounds, coordinates and several coded int attributes, each with a setter and getter declared in
 * no fixed order. Nothing here checks the values or how they relate, for example that salarymin
 * does not exceed salarymax.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/Position/UpdatePosition")
public class UpdatePositionParam extends ApiParam<ApiModel> {
    /**
     * All int and double fields start at 0 and both Strings at null, so any attribute the caller
     * does not set holds that default.
     */
    private int id;//岗位编号
    private String title;//岗位
    private String duty;//职位描述
    private int salarymin;//工资最小
    private int salarymax;//工资最大
    private int positiontype;//岗位类型
    private int merid;//商家编号
    /**
     * Coordinates are doubles stored as passed, with no check that longitude stays within -180 to
     * 180 or latitude within -90 to 90.
     */
    private double longitude;//经度
    private double latitude;//纬度
    /**
     * Education, experience, status, working city and working mode are coded ints whose meanings
     * are not defined in this class.
     */
    private int education;//教育程度
    private int experience;//工作经验
    private int status;//状态
    private int workingcity;//工作城市
    private int workingmode;//工作模式


    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return this.latitude;
    }


    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMerid() {
        return this.merid;
    }

    public void setMerid(int merid) {
        this.merid = merid;
    }

    public int getPositiontype() {
        return this.positiontype;
    }

    public void setPositiontype(int positiontype) {
        this.positiontype = positiontype;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Takes an int and stores it in the int field salarymax.
     */
    public void setSalarymax(int max) {
        this.salarymax = max;
    }

    /**
     * Returns the int field widened to double, so a stored 5000 comes back as 5000.0.
     */
    public double getSalarymax() {
        return this.salarymax;
    }

    /**
     * Widens the stored value to double in the same way, so a stored 3000 is returned as 3000.0.
     */
    public double getSalarymin() {
        return this.salarymin;
    }

    public void setSalarymin(int min) {
        this.salarymin = min;
    }

    public int getEducation() {
        return this.education;
    }

    public int getExperience() {
        return this.experience;
    }

    public int getStatus() {
        return this.status;
    }

    public int getWorkingcity() {
        return this.workingcity;
    }

    public int getWorkingmode() {
        return this.workingmode;
    }

    public String getDuty() {
        return this.duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWorkingcity(int workingcity) {
        this.workingcity = workingcity;
    }

    public void setWorkingmode(int workingmode) {
        this.workingmode = workingmode;
    }
}
