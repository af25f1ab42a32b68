/*
 * Posts one work-environment photo entry for a merchant, given the merchant id and the photo's
 * address as a string, and reads the reply as a plain ApiModel. The matching delete request takes
 * the entry id plus the same merchant id.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

/*添加工作环境图片*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/MerberWorkEnvironment/AddMerberWorkEnvironment")
public class AddWorkEnvironmentParam extends ApiParam<ApiModel> {
    private int merid;//商家编号
    private String photo;//图片地址

    public void setMerid(int merid) {
        this.merid = merid;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
