package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;

/*发布岗位：参数同更新岗位（新岗位的 id 为 0）*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/Position/AddPosition")
public class AddPositionParam extends UpdatePositionParam {
}
