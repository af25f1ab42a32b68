/*
 * Response model holding a list of MerchantWorkEnvironment photo records, each keyed by MerId.
 */
package com.velnotia.apiResult;

import java.util.List;

public class WorkEnvironmentModel extends ApiModel  {

    public List<MerchantWorkEnvironment> WorkEnvironment;
    /**
     * Same fields as PositionDetailsModel.WorkEnvironment, but a distinct type, so values cannot
     * be assigned across the two.
     */
    public class MerchantWorkEnvironment extends ApiDataModel{
        public int Id;
        public int MerId;
        public String Photo;
        public String CreateIP;
        public String CreateTime;
    }
}
