/*
 * Response model holding a list of nested Province records, with T bound to ArrayList of Province.
 */
package com.velnotia.apiResult;

import java.util.ArrayList;
import java.util.List;

public class ProvinceModel extends ApiModel<ArrayList<ProvinceModel.Province>> {

    public List<Province> Province;
    /**
     * Sort is a String here, so ordering by it compares text, not numbers.
     */
    public class Province  extends ApiDataModel {
        public int Id;
        public String ProvinceName;
        public String Sort;
    }
}
