// Replacement of lite-http 2.x (not served): one key/value pair of a query or form.
package com.litesuits.http.data;

import java.io.Serializable;

public class NameValuePair implements Serializable {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
