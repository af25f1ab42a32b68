/*
 * Posts an edit of the expected job with the shared ExpectWorkParam fields; its position type is
 * named position, where the add request uses positiontype.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;

/*更新期望工作*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/expectwork/UpdateExpectWork")
public class UpdateExpectWorkParam extends ExpectWorkParam {
    private int position;//职位类型

    public void setPosition(int position) {
        this.position = position;
    }
}
