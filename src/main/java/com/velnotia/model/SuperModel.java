/*
 * Four public, unchecked strings: id, name, parentid and sortid.
 */
package com.velnotia.model;

public class SuperModel {
    public String id;

    public String name;

    public String parentid;

    public String sortid;

}
