/*
 * Posts a password reset made of the phone account, the SMS code and the new password, with UTF-8
 * declared as the request charset; the reply is read as a plain ApiModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpCharSet;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

/*忘记密码（重置密码）*/
@HttpCharSet("UTF-8")
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/member/forgetpassword")
public class ForgetPasswordParam extends ApiParam<ApiModel> {
    private String account;//账号（手机号）
    private String code;//短信验证码
    private String password;//新密码

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The code and password can be read back after being set, unlike the account, which has only a
     * setter.
     */
    public String getCode() {
        return this.code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }
}
