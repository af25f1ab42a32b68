package com.velnotia.apiParams;

import com.velnotia.apiResult.EduExperienceModel;

/*获取教育经历详情*/
public class GetEduExpericeDetailParam extends ApiParam<EduExperienceModel> {
}
