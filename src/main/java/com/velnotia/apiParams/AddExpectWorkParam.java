/*
 * Posts the shared expected-job fields from ExpectWorkParam plus a position type; the update
 * request sends the same kind of value under the name position instead.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;

/*添加期望工作*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/expectwork/AddExpectWork")
public class AddExpectWorkParam extends ExpectWorkParam {
    private int positiontype;//职位类型

    public void setPositiontype(int positiontype) {
        this.positiontype = positiontype;
    }
}
