package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;

/*添加用户标签：参数同更新用户标签（lable, memId）*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/memberlabel/addlable")
public class AddMemberLabelParam extends UpdateMemberLabelParam {
}
