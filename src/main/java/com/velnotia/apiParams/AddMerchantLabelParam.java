package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpCharSet;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;

/*添加商家标签：参数同更新商家标签（lable, merid）*/
@HttpCharSet("UTF-8")
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/MerchantLabel/AddMerchantLabel")
public class AddMerchantLabelParam extends UpdateMerchantLabelParam {
}
