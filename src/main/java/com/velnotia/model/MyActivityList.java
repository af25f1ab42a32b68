/*
 * Holds one activity entry as three strings (title, content and form_to_end), set by the
 * constructor and exposed through getter and setter pairs.
 */
package com.velnotia.model;

public class MyActivityList {
    /**
     * These fields have package access, so any class in com.velnotia.model can read them directly
     * without the getters.
     */
    String txt_title;//活动名称
    String txt_context;//活动内容
    String form_to_end;
    public MyActivityList(String txt_title, String txt_context,String form_to_end) {
        this.txt_title = txt_title;
        this.txt_context = txt_context;
        this.form_to_end = form_to_end;
    }

    public String getTxt_title() {

        return txt_title;
    }

    public void setTxt_title(String txt_title) {
        this.txt_title = txt_title;
    }

    public String getTxt_context() {
        return txt_context;
    }

    public void setTxt_context(String txt_context) {
        this.txt_context = txt_context;
    }

    public String getForm_to_end() {
        return form_to_end;
    }

    public void setForm_to_end(String form_to_end) {
        this.form_to_end = form_to_end;
    }
}
