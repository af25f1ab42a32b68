/*
 * Mirrors a response whose data payload describes one job posting, with salary split into min and
 * max strings and with environments and labels held as string arrays.
 */
package com.velnotia.model;

public class PositionSeeModel {

    public String code;



    public PositionSee data;

    public String msg;

    public String result;


    public class PositionSee{

        public String address;

        public String company;

        public String createDate;

        public String description;

        public String[] environments;

        public String experienceId;

        public String hidden;

        public String id;

        public String isfocus;


        public String[] labels;

        /**
         * Kept as text, so parse it before comparing it numerically with min.
         */
        public String max;

        public String merId;

        public String merphoto;

        public String min;

        public String nature;

        public String needposition;

        public String position;

        public String username;

    }
}
