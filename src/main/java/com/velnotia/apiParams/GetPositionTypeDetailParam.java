/*
 * Posts a position type id and reads the reply as a PositionClassModel; an id left unset is sent
 * as 0.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.PositionClassModel;

/*获取职位类型详情*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/position/getclassdetail")
public class GetPositionTypeDetailParam extends ApiParam<PositionClassModel> {
    private int id;//职位类型编号

    public void setId(int id) {
        this.id = id;
    }
}
