/*
 * Response model wrapping a single member record with account, contact, device and timestamp
 * fields, the times held as strings.
 */
package com.velnotia.apiResult;

import java.io.Serializable;

/**
 * Description : 取会员信息数据
 */
public class MemberModel extends ApiModel {
    public Member Member;

    @SuppressWarnings("all")
    public class Member extends ApiDataModel implements Serializable {
        public int Id;
        public String Account;
        public String Nick;
        public String EasemobToken;
        public int MemType;
        public String Photo;
        public String Mobile;
        public String Password;
        public String System;
        public String DeviceId;
        public String CreateIp;
        public String UpdateTime;
        public String CreateTime;
    }
}
