package com.velnotia.model;

/**
 * 关注的人才（列表项）
 */
public class CareTalentsList {
    private String txt_name;//姓名
    private String txt_year;//工作年限
    private String txt_date;//时间
    private String txt_address;//区域
    private String txt_number;//编号

    public CareTalentsList(String txt_name, String txt_year, String txt_date, String txt_address, String txt_number) {
        this.txt_name = txt_name;
        this.txt_year = txt_year;
        this.txt_date = txt_date;
        this.txt_address = txt_address;
        this.txt_number = txt_number;
    }

    public String getTxt_name() {
        return txt_name;
    }

    public String getTxt_year() {
        return txt_year;
    }

    public String getTxt_date() {
        return txt_date;
    }

    public String getTxt_address() {
        return txt_address;
    }

    public String getTxt_number() {
        return txt_number;
    }
}
