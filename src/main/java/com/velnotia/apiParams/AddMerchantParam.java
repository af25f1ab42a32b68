package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;

/*添加商家（公司）信息：参数同更新商家信息*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/Merchar/AddMerchar")
public class AddMerchantParam extends UpdateMerchantParam {
}
