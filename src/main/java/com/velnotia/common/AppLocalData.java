/*
 * Declares an empty public class with no fields or methods.
 */
package com.velnotia.common;

public class AppLocalData {


}
