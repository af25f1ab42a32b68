/*
 * Response model that reuses the WorkExperienceModel.WorkExperience record type for its list, so
 * each element needs an enclosing WorkExperienceModel instance.
 */
package com.velnotia.apiResult;

import java.util.List;

public class MultipleWorkExperienceModel extends ApiModel {
    public List<WorkExperienceModel.WorkExperience> WorkExperience;
}
