/*
 * Holds one row of position data as five strings: position, field, salary, address and date. The
 * constructor sets all five at once, and each field has its own getter and setter. No value is
 * parsed or checked, so salary and date stay exactly as the text the caller passed, and a null
 * argument is stored as given.
 */
package com.velnotia.model;

public class CarePositionList {
    private String  txt_position_item;//职位
    private String txt_name;//领域
    private String txt_money;//薪资
    private String txt_address;//地址
    private String txt_date;//时间

    /**
     * Arguments are stored in declared order, so swapping two string arguments still compiles but
     * quietly puts values in the wrong fields.
     */
    public CarePositionList(String txt_position_item, String txt_name, String txt_money, String txt_address, String txt_date) {
        this.txt_position_item = txt_position_item;
        this.txt_name = txt_name;
        this.txt_money = txt_money;
        this.txt_address = txt_address;
        this.txt_date = txt_date;
    }

    public String getTxt_position_item() {
        return txt_position_item;
    }

    public void setTxt_position_item(String txt_position_item) {
        this.txt_position_item = txt_position_item;
    }

    public String getTxt_name() {
        return txt_name;
    }

    public void setTxt_name(String txt_name) {
        this.txt_name = txt_name;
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
}
