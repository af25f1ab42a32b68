/*
 * Response model holding one PositionClass record and a list of them.
 */
package com.velnotia.apiResult;

import java.util.List;

public class PositionClassModel extends ApiModel {

    public PositionClass positionclassInfo;
    public List<PositionClass> positionclass;
    /**
     * ParentId links a class to another PositionClass by Id, and Sort is an int here, unlike the
     * String Sort in City and Province.
     */
    @SuppressWarnings("all")
    public class PositionClass extends ApiDataModel{
        public int Id;
        public String Name;
        public int ParentId;
        public int Sort;
        public String CreateTime;
        public String UpdateTime;
    }
}
