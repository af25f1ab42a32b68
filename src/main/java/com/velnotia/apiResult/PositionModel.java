/*
 * Response model with up to three lists of position records, of the nested types Position,
 * MerchantPosition and MemberPosition, plus a ListNum count and an Info string. Each nested type
 * is a non-static inner class, so every record holds a reference to its enclosing PositionModel.
 */
package com.velnotia.apiResult;

import java.io.Serializable;
import java.util.List;

public class PositionModel extends ApiModel {

    /**
     * ListNum is a separate int; no code here keeps it in step with the size of any list.
     */
    public int ListNum;
    public String Info;
    /**
     * Each list is independent and stays null unless assigned, so callers check each one before
     * iterating.
     */
    public List<MerchantPosition> MerchatPosition;
    public List<MemberPosition> MemberPosition;
    public List<Position> Position;

    /**
     * Experience, Education, WorkingMode, Status and WorkingCity are int codes here, whereas
     * PositionDetail holds Experience, Education and WorkingMode as Strings.
     */
    @SuppressWarnings("all")
    public class Position  extends ApiDataModel implements Serializable{
        public int Id;
        public int MerId;
        public String Title;
        public String Duty;
        public int PositionType;
        public int WorkingCity;
        public int SalaryMin;
        public int SalaryMax;
        public int Experience;
        public int Education;
        public int WorkingMode;
        public int Status;
        public String Latitude;
        public String Longitude;
        public String CreateIp;
        public String UpdateTime;
        public String CreateTime;
    }

    /**
     * MerchantPosition does not implement Serializable, unlike the other two nested types, so only
     * Position and MemberPosition are marked for Java serialization.
     */
    public class MerchantPosition extends ApiDataModel{
        public int Id;
        public int MerId;
        public String Company;
        public String Title;
        public String Label;
        public String Duty;
        public String Address;
        public String Latitude;
        public String Longitude;
        public int SalaryMin;
        public int SalaryMax;
        public int Experience;
        public int WorkingCity;
        public String DistrictName;
        public String CreateTime;
    }

    /**
     * This MemberPosition is a different type from MemberPositionModel.MemberPosition; here
     * CreateTime is a String and the name field is lowercase.
     */
    public class MemberPosition  extends ApiDataModel implements Serializable{
        public String name;
        public int MemId;
        public String PositionName;
        public int WorkPlace;
        public int Wage;
        public String Photo;
        public String CreateTime;
        public String DistrictName;
        public String Account;
        public String Label;
        public String Latitude;
        public String Longitude;
        public int WorkingAge;
        public int PositionType;
    }
}
