/*
 * Common response envelope with a code, a message, a result string and untyped data.
 */
package com.velnotia.api;

import java.io.Serializable;

public class ApiModel<T> implements Serializable {
    public String code;
    public String msg;
    public String result;
    public Object data;
}
