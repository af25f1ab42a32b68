/*
 * Holds the work-experience fields shared by the add and update requests. Being abstract and
 * without an endpoint annotation, it goes out only through those subclasses. Each field is set
 * through a setter and has no getter.
 */
package com.velnotia.apiParams;

import com.velnotia.apiResult.ApiModel;

/*添加、更新工作经验共用的参数*/
public abstract class WorkExperienceParam extends ApiParam<ApiModel> {
    /**
     * Begin and end times are plain strings and no format is checked here, so the caller has to
     * pass them in whatever form the server expects.
     */
    private String begintime;//开始时间
    private String endtime;//结束时间
    private String company;//公司名称
    private String deparment;//部门
    /**
     * A plain boolean, so leaving it unset means false.
     */
    private boolean ishidecompany;//是否对该公司隐藏
    private String positionname;//职位名称
    private int positiontype;//职位类型
    private String workduty;//工作职责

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
