/*
 * Sends a single merId parameter in a POST whose result is read as ExpectWorkModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ExpectWorkModel;

@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/expectwork/GetMemberExpectWork")
public class GetMemberExpectWorkParam extends ApiParam<ExpectWorkModel> {

    /**
     * Defaults to 0 unless setMerId is called before the request is sent.
     */
    private int merId;//用户编号

    public void setMerId(int merId) {
        this.merId = merId;
    }

    public int getMerId() {
        return merId;
    }
}
