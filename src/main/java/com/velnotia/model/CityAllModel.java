/*
 * Mirrors a response made of code, msg, result and a list of entries, where each entry pairs a
 * letter with one all-string city record.
 */
package com.velnotia.model;

import java.util.List;

public class CityAllModel {


    public String code;

    public List<CityAllM> data;

    public String msg;

    public String result;

    /**
     * Non-static, so every instance needs an enclosing CityAllModel.
     */
    public class  CityAllM{
        public CityAllInfo city;

        public String letter;
    }


    public class  CityAllInfo{

        public String id;

        public String name;

        public String adcode;

        public String areacode;

        public String cityid;

        public String center;

        public String citycode;

        public String level;

        public String city;

        public String provinceid;
    }
}
