/*
 * Mirrors a response whose data payload describes one person: current title, education, salary,
 * tag labels and two lists. The traineds list holds schooling records and the workeds list holds
 * job records, and each row carries a memid field. All values, including dates and flags such as
 * isfocus, are kept as strings and never parsed.
 */
package com.velnotia.model;

import java.util.List;

public class DateList {

    public String code;

    public TalentSee data;

    public String msg;

    public String result;

    public class TalentSee {
        public String currtitle;

        public String education;

        public String experience;

        public String hostcity;

        public String isfocus;

        /**
         * Stays null unless something assigns it, so check it before iterating.
         */
        public  String[] label;

        public String memid;

        public String photo;

        public String positionclass;

        public String salary;

        public String sex;

        public String sexname;

        /**
         * Null until assigned; its entries are the Traineds rows declared below.
         */
        public List<Traineds> traineds;

        public String updatetime;

        public String username;

        public List<Workeds> workeds;

        public String workingstate;

        public String workingstatename;

    }

    public class Traineds {
        public String begindate;

        public String createtime;

        public String education;

        public String enddate;

        public String id;

        public String memid;

        public String positionclass;

        public String schoolname;

        public String updatetime;

    }

    public class Workeds {
        public String begintime;

        public String company;

        public String createtime;

        public String department;

        public String endtime;

        public String id;

        public String ishide;

        public String memid;

        public String remark;

        public String title;

        public String updatetime;

    }
}
