/*
 * Builds a filtered, paged POST search for positions, with PositionModel declared as the reply
 * type. Five int filters, a keyword string and two paging ints each sit in a private field with a
 * plain setter and getter. No setter checks or combines values, so whatever is set is held exactly
 * as given.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.PositionModel;

/* 获取岗位*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/position/GetMerchatPosition")
public class GetMerchantPositionParam extends ApiParam<PositionModel> {
    /**
     * Every int field starts at 0, so a caller that sets only some filters leaves the rest at 0.
     */
    private int areaid;//地区编号
    private int iscity;//是否市
    private int positiontype;//岗位类型
    private int salary;//工资
    private int workage;//工作年龄
    /**
     * Null unless setKeywords is called, and this class declares no charset annotation.
     */
    private String keywords;//关键词
    /**
     * Paging values are stored as given, so pageindex 2 with pagesize 20 is passed on unchanged,
     * with no bounds check here.
     */
    private int pageindex;//页号
    private int pagesize;//页面大小


    public void setAreaid(int areaid){
        this.areaid = areaid;
    }
    public int getAreaid(){
        return this.areaid;
    }

    public void setIscity(int iscity){
        this.iscity = iscity;
    }
    public int getIscity(){
        return this.iscity;
    }

    public void setPositiontype(int positiontype){
        this.positiontype = positiontype;
    }
    public int getPositiontype(){
        return this.positiontype;
    }

    public void setSalary(int salary){
        this.salary = salary;
    }
    public int getSalary(){
        return this.salary;
    }

    public void setWorkage(int workage){
        this.workage = workage;
    }
    public int getWorkage(){
        return this.workage;
    }


    public void setKeywords(String keywords){
        this.keywords = keywords;
    }
    public String getKeywords(){
        return this.keywords;
    }

    public void setPageindex(int pageindex){
        this.pageindex = pageindex;
    }
    public int getPageindex(){
        return this.pageindex;
    }

    public void setPagesize(int pagesize){
        this.pagesize = pagesize;
    }
    public int getPagesize(){
        return this.pagesize;
    }


}
