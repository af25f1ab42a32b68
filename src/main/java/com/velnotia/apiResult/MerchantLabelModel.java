/*
 * Response model holding a list of MerchantLabel records keyed by MerId.
 */
package com.velnotia.apiResult;

import java.util.List;

public class MerchantLabelModel extends ApiModel  {

    public List<MerchantLabel> MerchantLabel;
    
    @SuppressWarnings("all")
    public class MerchantLabel extends ApiDataModel {
        public int Id;
        public String Label;
        public int MerId;
        public String CreateTime;
        public String UpdateTime;
    }
}
