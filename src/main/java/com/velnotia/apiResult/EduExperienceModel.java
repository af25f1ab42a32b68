/*
 * Response model whose payload is a list of education records, each carrying ids, time spans and
 * text fields.
 */
package com.velnotia.apiResult;

import java.io.Serializable;
import java.util.List;

public class EduExperienceModel extends ApiModel  {

    public List<EduExperience> EduExperience;
    @SuppressWarnings("all")
    public class EduExperience extends ApiDataModel implements Serializable{
        public int Id;
        public int MemId;
        public int Education;
        public String BeginTime;
        public String EndTime;
        public String EduName;
        public String Professional;
        public String CreateIp;
        public String CreateTime;
        public String UpdateTime;
    }
}
