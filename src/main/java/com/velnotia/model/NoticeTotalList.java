/*
 * Holds a summary row of five strings (date, work position, work years, address and salary), set
 * together in the constructor and exposed through getter and setter pairs. Unlike NoticeList, it
 * has no status or time field.
 */
package com.velnotia.model;

public class NoticeTotalList {
    private String date;
    private String txt_workposition;
    private String  txt_workyear;
    private String txt_address;//地址
    private String txt_money;

    /**
     * The order here is date first and salary last, which differs from NoticeList, where salary
     * comes before address. Mixing the two orders still compiles but puts values in the wrong
     * fields.
     */
    public NoticeTotalList(String date, String txt_workposition, String txt_workyear, String txt_address, String txt_money) {
        this.date = date;
        this.txt_workposition = txt_workposition;
        this.txt_workyear = txt_workyear;
        this.txt_address = txt_address;
        this.txt_money = txt_money;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTxt_workposition() {
        return txt_workposition;
    }

    public void setTxt_workposition(String txt_workposition) {
        this.txt_workposition = txt_workposition;
    }

    public String getTxt_workyear() {
        return txt_workyear;
    }

    public void setTxt_workyear(String txt_workyear) {
        this.txt_workyear = txt_workyear;
    }

    public String getTxt_address() {
        return txt_address;
    }

    public void setTxt_address(String txt_address) {
        this.txt_address = txt_address;
    }

    public String getTxt_money() {
        return txt_money;
    }

    public void setTxt_money(String txt_money) {
        this.txt_money = txt_money;
    }
}
