/*
 * Response model holding a list of nested WorkExperience records, a type that
 * MultipleWorkExperienceModel also uses.
 */
package com.velnotia.apiResult;

import java.io.Serializable;
import java.util.List;

public class WorkExperienceModel extends ApiModel {

    public List<WorkExperience> WorkExperience;
    /**
     * BeginTime and EndTime are raw Strings, so comparing or sorting by them needs parsing first;
     * IsHideCompany is a primitive boolean and reads false until assigned.
     */
    @SuppressWarnings("all")
    public class WorkExperience extends ApiDataModel implements Serializable{
        public int Id;
        public int MemId;
        public String PositionName;
        public String Company;
        public String WorkDuty;
        public String Deparment;
        public String BeginTime;
        public String EndTime;
        public boolean IsHideCompany;
        public String CreateIp;
        public String UpdateTime;
        public String CreateTime;
        public int PositionType;
    }
}
