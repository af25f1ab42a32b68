/*
 * Updates a merchant's label by POST with the UTF-8 charset, sending the label text with merid and
 * reading the reply as ApiModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpCharSet;
import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

@HttpCharSet("UTF-8")
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/MerchantLabel/UpdateMerchantLabel")
public class UpdateMerchantLabelParam extends ApiParam<ApiModel> {
    /**
     * Reached through setLabel and getLabel, while the field name is lable, which is the name
     * anything reading fields by reflection sees.
     */
    private String lable;
    /**
     * Defaults to 0 if setMerid is skipped.
     */
    private int merid;

    public void setMerid(int merid) {
        this.merid = merid;
    }

    public int getMerid() {
        return this.merid;
    }

    public void setLabel(String label) {
        this.lable = label;
    }

    public String getLabel() {
        return this.lable;
    }

}
