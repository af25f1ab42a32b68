/*
 * Carries merid for a POST that returns a merchant's labels as MerchantLabelModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.MerchantLabelModel;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/merchantlabel/getmerchantlabel")
public class GetMerchantLbaelParam extends ApiParam<MerchantLabelModel> {
    /**
     * The only parameter, which stays 0 if setMerid is never called.
     */
    private int merid;

    public int getMerid() {
        return merid;
    }

    public void setMerid(int merid) {
        this.merid = merid;
    }

}
