/*
 * Posts the removal of one work-environment photo entry, identified by its id together with the
 * merchant id, and reads the reply as a plain ApiModel. Ids left unset stay 0, the int default.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

/*删除工作环境图片*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/MerberWorkEnvironment/DelMerberWorkEnvironment")
public class DelWorkEnvironmentParam extends ApiParam<ApiModel> {
    private int id;//工作环境编号
    private int merid;//商家编号

    public void setId(int id) {
        this.id = id;
    }

    public void setMerid(int merid) {
        this.merid = merid;
    }
}
