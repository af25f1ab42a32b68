/*
 * Posts an edit of one education record: every field of AddEduExperienceParam plus the id of the
 * record being updated.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;

/*更新教育经历：参数同添加教育经历，另加 id*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/EduExperience/UpdateEduExperience")
public class UpdateEduExperienceParam extends AddEduExperienceParam {
    private int id;//教育经历编号

    public void setId(int id) {
        this.id = id;
    }
}
