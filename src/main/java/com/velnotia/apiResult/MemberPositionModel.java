/*
 * Response model with three int counters and a list of nested MemberPosition entries. Unlike
 * PositionModel.MemberPosition, this nested type types CreateTime as java.util.Date and does not
 * extend ApiDataModel.
 */
package com.velnotia.apiResult;

import android.support.annotation.Nullable;

import java.util.Date;
import java.util.List;

public class MemberPositionModel extends ApiModel{

    /**
     * RecordCount, PageSize and PageIndex are plain ints; the class does no arithmetic on them, so
     * any page math happens in callers.
     */
    public int RecordCount;
    public int PageSize;
    public int PageIndex;

    /**
     * Package-private, so only code in this package can read the list directly.
     */
    List<MemberPosition> MemberPosition;
    public class MemberPosition{
        public String Account;

        @Nullable
        public Date CreateTime;


        public String DistrictName;
        public String Label;
        public String Latitude;
        public String Longitude;

        /**
         * MemId is a primitive int, so it can never be null and reads 0 until assigned; the same
         * holds for Wage, WorkPlace and WorkingAge.
         */
        @Nullable
        public int MemId;
        public String Name;
        
        @Nullable
        public String Photo;
        public String PositionName;
        public int PositionType;
        @Nullable
        public int Wage;
        @Nullable
        public int WorkPlace;
        @Nullable
        public int WorkingAge;
    }

}
