/*
 * Response model holding one District record and a District list, built from the nested District
 * type.
 */
package com.velnotia.apiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * T is bound to ArrayList of District while the District field is declared as a plain List.
 */
public class DistrictModel extends ApiModel<ArrayList<DistrictModel.District>> {

    public District DistrictInfo;
    public List<District> District;
    @SuppressWarnings("all")
    public class District  extends ApiDataModel{
        public int Id;
        public int CityId;
        public String Name;
    }
}
