/*
 * Holds one notice row as seven strings: position, work years, salary, address, a date text, a
 * status text and a separate time value. The constructor fills all seven at once, and each has its
 * own getter and setter. Nothing is parsed, so the date and time fields carry whatever text the
 * caller formatted.
 */
package com.velnotia.model;

public class NoticeList {
    private String  txt_position_item;//职位
    private String txt_workyear_item;
    private String txt_money;//钱
    private String txt_address;//地址
    private String txt_date;//距不到面试时间
    private String txt_collect_two;//等待对方接收
    /**
     * Separate from txt_date; the two are set independently and are never compared or derived from
     * each other here.
     */
    private String time;
    /**
     * There are seven string parameters in a row, and their order must match the field order,
     * because the compiler cannot catch two swapped arguments.
     */
    public NoticeList(String txt_position_item, String txt_workyear_item, String txt_money, String txt_address, String txt_date, String txt_collect_two,String time) {
        this.txt_position_item = txt_position_item;
        this.txt_workyear_item = txt_workyear_item;
        this.txt_money = txt_money;
        this.txt_address = txt_address;
        this.txt_date = txt_date;
        this.txt_collect_two = txt_collect_two;
        this.time= time;
    }

    public String getTxt_position_item() {
        return txt_position_item;
    }

    public void setTxt_position_item(String txt_position_item) {
        this.txt_position_item = txt_position_item;
    }

    public String getTxt_workyear_item() {
        return txt_workyear_item;
    }

    public void setTxt_workyear_item(String txt_workyear_item) {
        this.txt_workyear_item = txt_workyear_item;
    }

    public String getTxt_money() {
        return txt_money;
    }

    public void setTxt_money(String txt_money) {
        this.txt_money = txt_money;
    }

    public String getTxt_address() {
        return txt_address;
    }

    public void setTxt_address(String txt_address) {
        this.txt_address = txt_address;
    }

    public String getTxt_date() {
        return txt_date;
    }

    public void setTxt_date(String txt_date) {
        this.txt_date = txt_date;
    }

    public String getTxt_collect_two() {
        return txt_collect_two;
    }

    public void setTxt_collect_two(String txt_collect_two) {
        this.txt_collect_two = txt_collect_two;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
