/*
 * Common base of the response models in this package, giving each subclass the int Result, String
 * Message and int Code fields.
 */
package com.velnotia.apiResult;

import java.io.Serializable;

/**
 * No field here uses T, so binding it, as DistrictModel and ProvinceModel do, adds no typed
 * member.
 */
public class ApiModel<T> implements Serializable{

    public int Result;
    public String Message;
    public int Code;
}
