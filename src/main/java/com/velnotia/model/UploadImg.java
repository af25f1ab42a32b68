/*
 * Wraps a single public string field that stays null until assigned.
 */
package com.velnotia.model;

public class UploadImg {

    public  String s;
}
