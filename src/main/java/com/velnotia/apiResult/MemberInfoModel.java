/*
 * Response model wrapping one nested MemberInfo record of profile data.
 */
package com.velnotia.apiResult;

public class MemberInfoModel extends ApiModel<MemberInfoModel.MemberInfo>  {

    public MemberInfo MemberInfo;
    /**
     * Unlike most record classes here, this one has no SuppressWarnings annotation; Sex, Education
     * and the other int fields default to 0 when unset.
     */
    public class MemberInfo extends ApiDataModel{
        public int Id;
        public int MemId;
        public String Photo;
        public String Name;
        public int Sex;
        public int Age;
        public int WorkingAge;
        public int Education;
    }

}
