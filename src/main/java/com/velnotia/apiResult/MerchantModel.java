/*
 * Response model wrapping one nested Merchant record with company details.
 */
package com.velnotia.apiResult;

import java.io.Serializable;

public class MerchantModel extends ApiModel {

    public Merchant MerchantInfo;

    /**
     * Merchant is a non-static inner class, so each instance keeps a reference to its enclosing
     * MerchantModel; Java serialization of a Merchant therefore also writes that enclosing model,
     * which is Serializable through ApiModel.
     */
    @SuppressWarnings("all")
    public class Merchant extends ApiDataModel implements Serializable{
        public int Id;
        public int MerId;
        public String Company;
        public String ShortName;
        public int Scale;
        public String Address;
        public String WebSite;
        public String Email;
        public String Position;
        public String CreateTime;
        public String UpdateTime;
        public String BrightSpotTitle;
        public String BrightSpotRemark;
        public String CreateIp;
    }
}
