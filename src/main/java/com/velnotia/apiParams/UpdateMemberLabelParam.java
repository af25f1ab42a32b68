/*
 * Sends a member's label text together with memId by POST, with the reply read as a plain
 * ApiModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

/*更新用户标签*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/memberlabel/updatelable")
public class UpdateMemberLabelParam extends ApiParam<ApiModel> {
    /**
     * The accessors are named setLabel and getLabel while the field is lable, so code that reads
     * fields by reflection sees lable.
     */
    private String lable;
    private int memId;

    public void setMemId(int memId) {
        this.memId = memId;
    }

    public int getMemId() {
        return memId;
    }

    public void setLabel(String label) {
        this.lable = label;
    }

    public String getLabel() {
        return lable;
    }

}
