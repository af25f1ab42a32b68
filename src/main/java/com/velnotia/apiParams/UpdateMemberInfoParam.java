/*
 * Posts a talent's basic profile with UTF-8 declared as the charset: numeric codes for education,
 * work years, age and sex, text for name, nickname and photo, and the id of the user they belong
 * to. The reply is read as a plain ApiModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpCharSet;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

/*更新人才基本信息*/
@HttpCharSet("UTF-8")
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/member/UpdateMemInfo")
public class UpdateMemberInfoParam extends ApiParam<ApiModel> {
    private int degrees;//学历
    /**
     * The photo is carried as a string, not as image bytes.
     */
    private String photo;//头像
    private int workinglife;//工作年限
    private int age;//年龄
    private String name;//姓名
    private int sex;//性别
    private String nick;//昵称
    /**
     * Every setter is optional as far as this class goes: a field never set stays 0 or null in
     * this object.
     */
    private int userid;//用户编号

    public void setDegrees(int degrees) {
        this.degrees = degrees;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setWorkinglife(int workinglife) {
        this.workinglife = workinglife;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
