/*
 * Response model holding one City record, a hot-city list and a full city list, all of the nested
 * City type.
 */
package com.velnotia.apiResult;

import java.util.List;

public class CityModel extends ApiModel {

    public City CityInfo;
    
    public List<City> HotCity;
    public List<City> City;
    /**
     * City is a non-static inner class, so code outside must create it through an enclosing
     * instance, as in model.new City().
     */
    @SuppressWarnings("all")
    public class City extends ApiDataModel{
        public int Id;
        public int ProvinceID;
        public String CityName;
        public String Sort;
    }
}
