/*
 * Response model that adds MemType, EasemobToken, Mobile and MemId to the inherited fields.
 */
package com.velnotia.apiResult;

public class LoginModel extends ApiModel  {
    public int MemType;
    public String EasemobToken;
    public String Mobile;
    public int MemId;

}
