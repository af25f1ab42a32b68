/*
 * Posts a mobile number to have an SMS verification code sent to it; the reply is read as a plain
 * ApiModel, and the number has no getter.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

/*发送短信验证码*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/member/sendcode")
public class SendCodeParam extends ApiParam<ApiModel> {
    private String mobile;//手机号码

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
