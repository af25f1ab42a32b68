package com.velnotia.model;

/**
 * 我的红包列表的一项
 */
public class RedPaperList {
    private String txt_money;//红包金额
    private String txt_total;//累计金额
    private String txt_reward;//奖励
    private String txt_number;//红包编号
    private String txt_date;//时间

    public RedPaperList(String txt_money, String txt_total, String txt_reward, String txt_number, String txt_date) {
        this.txt_money = txt_money;
        this.txt_total = txt_total;
        this.txt_reward = txt_reward;
        this.txt_number = txt_number;
        this.txt_date = txt_date;
    }

    public String getTxt_money() {
        return txt_money;
    }

    public String getTxt_total() {
        return txt_total;
    }

    public String getTxt_reward() {
        return txt_reward;
    }

    public String getTxt_number() {
        return txt_number;
    }

    public String getTxt_date() {
        return txt_date;
    }
}
