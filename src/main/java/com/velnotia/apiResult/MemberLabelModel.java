/*
 * Response model holding a list of MemberLabel records for a member.
 */
package com.velnotia.apiResult;

import java.util.List;

public class MemberLabelModel extends ApiModel {

    public List<MemberLabel> MemberLabel;
    /**
     * Label, LabelTitle and LableResult are separate Strings; the field names must stay spelled as
     * they are if they map to response keys.
     */
    public class MemberLabel extends ApiDataModel {
        public int Id;
        public int MemId;
        public String Label;
        public String UpdateTime;
        public String CreateTime;
        public String LabelTitle;
        public String LableResult;
    }
}
