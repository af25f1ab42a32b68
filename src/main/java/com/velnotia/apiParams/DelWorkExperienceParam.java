package com.velnotia.apiParams;

import com.velnotia.apiResult.ApiModel;

/*删除工作经验*/
public class DelWorkExperienceParam extends ApiParam<ApiModel> {
    private int id;//工作经验编号
    private int memid;//用户编号

    public void setId(int id){
        this.id=id;
    }
    public int getId(){
        return this.id;
    }
    public void setMemid(int memid){
        this.memid=memid;
    }

    public int getMemid() {
        return this.memid;
    }
}
