/*
 * Asks by POST for one position's details, sending positionid and merid and reading the reply as
 * PositionDetailsModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.PositionDetailsModel;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/Position/Getdetails")
public class GetPositionDetailsParam extends ApiParam<PositionDetailsModel> {
    /**
     * The two ids are independent fields: neither setter checks that the position belongs to the
     * merchant, and each defaults to 0.
     */
    private int positionid;//岗位编号
    private int merid;//商家编号

    public void setPositionid(int positionid){
        this.positionid = positionid;
    }
    public int getPositionid(){
        return this.positionid;
    }


    public void setMerid(int merid){
        this.merid = merid;
    }
    public int getMerid(){
        return this.merid;
    }
}
