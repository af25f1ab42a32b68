/*
 * Collects registration data for a POST sent with the UTF-8 charset, with the reply declared as
 * RegisterModel. Seven private fields mix int, long and String types, each with an unchecked
 * setter and getter. The accessors appear out of field order but map one-to-one onto the fields.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpCharSet;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.RegisterModel;

@HttpCharSet("UTF-8")
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/member/register")
public class RegisterParam extends ApiParam<RegisterModel> {
    private int memtype;//用户类型
    /**
     * Both numeric codes are held as long, and an unset verification or invitation code stays 0.
     */
    private long checkcode;//验证码
    /**
     * The String fields stay null until set, and nothing here trims or checks their format.
     */
    private String deviceid;//设备号
    private String mobile;//手机号码
    /**
     * Stored as given, since nothing in this class transforms it before the request is built.
     */
    private String password;//用户密码
    private long invitationCode;//邀请码
    private String system;//系统

    public int getMemtype() {
        return memtype;
    }

    public long getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(long checkcode) {
        this.checkcode = checkcode;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getPassword() {
        return password;
    }

    public void setMemtype(int memtype) {
        this.memtype = memtype;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The argument is named id but goes straight into invitationCode, with no range check.
     */
    public void setInvitationCode(long id) {
        this.invitationCode = id;
    }

    public long getInvitationCode() {
        return invitationCode;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getSystem() {
        return system;
    }
}
