/*
 * Response model wrapping one nested ExpectWork record for a member.
 */
package com.velnotia.apiResult;

public class ExpectWorkModel extends ApiModel  {

    public ExpectWork ExpectWork;
    
    /**
     * Latitude and Longitude are kept as Strings, so callers parse them before doing any numeric
     * work; the times are also raw Strings.
     */
    @SuppressWarnings("all")
    public class ExpectWork extends ApiDataModel {
        public int Id;
        public int MemId;
        public int PositionType;
        public int Wage;
        public int WorkPlace;
        public String Latitude;
        public String Longitude;
        public String PositionName;
        public String CreateIp;
        public String UpdateTime;
        public String CreateTime;
        public int Jobstatus;
    }

}
