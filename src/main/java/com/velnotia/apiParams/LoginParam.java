/*
 * Posts a login made of a mobile number and a password, with UTF-8 declared as the charset, and
 * reads the reply as a LoginModel. Both fields have getters as well as setters, so the caller can
 * read back the values it submitted.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpCharSet;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.LoginModel;

/*用户登录*/
@HttpCharSet("UTF-8")
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/member/login")
public class LoginParam extends ApiParam<LoginModel> {
    private String mobile;//手机号码
    private String password;//用户密码

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }
}
