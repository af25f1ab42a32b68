/*
 * Response model pairing one MerchantPositionDetails record with one WorkEnvironmentPhotos record.
 * It mirrors PositionDetailsModel, but its times are java.util.Date, its photos are a single
 * object rather than a list, and neither nested type extends ApiDataModel.
 */
package com.velnotia.apiResult;

import android.support.annotation.Nullable;

import java.util.Date;

public class MerchantPositionDetailsModel extends ApiModel {

    /**
     * Details and Photos are package-private, so only code in this package can read them directly.
     */
    MerchantPositionDetails Details;
    WorkEnvironmentPhotos Photos;

    public class MerchantPositionDetails {
        public int Id;
        public String Company;
        public int MerId;
        public String Title;
        public String Duty;
        public String Label;
        public String WorkingMode;
        /**
         * SalaryMin and SalaryMax are ints, while Experience and Education are Strings here.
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

        /**
         * CreateTime and UpdateTime are objects, so they read null when unset, unlike the int
         * fields, which read 0.
         */
        @Nullable
        public Date CreateTime;

        @Nullable
        public Date UpdateTime;
    }

    public class WorkEnvironmentPhotos {
        public int Id;
        public int MerId;
        public String Photo;
        public String CreateIP;

        @Nullable
        public Date CreateTime;
    }
}
