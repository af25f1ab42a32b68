/*
 * Carries merid for a POST whose reply is read as WorkEnvironmentModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.WorkEnvironmentModel;

/*获取工作环境*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/MerberWorkEnvironment/GetMerberWorkEnvironment")
public class GetWorkEnvironmentParam extends ApiParam<WorkEnvironmentModel> {
    /**
     * The only parameter, left at 0 unless setMerid is called first.
     */
    private int merid;//商家编号

    public void setMerid(int merid){
        this.merid = merid;
    }
    public int getMerid(){
        return this.merid;
    }
}
