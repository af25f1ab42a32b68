/*
 * Response model pairing one PositionDetail record with a list of WorkEnvironment photo records.
 * It carries the same fields as MerchantPositionDetailsModel, but keeps every time as a String and
 * lets both nested types extend ApiDataModel.
 */
package com.velnotia.apiResult;

import java.util.List;

public class PositionDetailsModel extends ApiModel {

    public PositionDetail Details;
    public List<WorkEnvironment> Photos;

    public class PositionDetail extends ApiDataModel{
        public int Id;
        public String Company;
        public int MerId;
        public String Title;
        public String Duty;
        public String Label;
        public String WorkingMode;
        /**
         * The salary bounds are ints, while Experience, Education and WorkingMode are Strings,
         * unlike the int codes in PositionModel.Position.
         */
        public int SalaryMin;
        public int SalaryMax;
        public String Experience;
        public String Education;
        public String Nick;
        public String ShortName;
        public String Scale;
        public String WebSite;
        public String Email;
        public String Address;
        public String Position;
        public String CreateTime;
        public String UpdateTime;
    }
    /**
     * Each WorkEnvironment entry holds one Photo string for the MerId, so a position shows as many
     * photos as the list has entries.
     */
    public class WorkEnvironment extends ApiDataModel{
        public int Id;
        public int MerId;
        public String Photo;
        public String CreateIP;
        public String CreateTime;
    }
}
