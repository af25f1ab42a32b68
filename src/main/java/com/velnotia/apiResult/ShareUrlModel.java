/*
 * Response model that adds one Url string to the inherited fields.
 */
package com.velnotia.apiResult;

public class ShareUrlModel extends ApiModel {

    public String Url;

}
