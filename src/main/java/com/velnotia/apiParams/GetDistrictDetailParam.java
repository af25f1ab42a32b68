/*
 * Posts a district id and reads the reply as a DistrictModel; an id left unset goes out as 0, the
 * int default.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.DistrictModel;

/*获取区县详情*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/home/district")
public class GetDistrictDetailParam extends ApiParam<DistrictModel> {
    private int id;//区县编号

    public void setId(int id) {
        this.id = id;
    }
}
