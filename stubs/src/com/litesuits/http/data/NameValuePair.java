// Replacement of lite-http 2.x (not served): one key/value pair of a query or form.
package com.litesuits.http.data;

public class NameValuePair {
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
}
