/*
 * Response model that adds MemType, EasemobToken and MemId to the inherited fields.
 */
package com.velnotia.apiResult;

/**
 * Description : 注册后返回数据
 */
public class RegisterModel extends ApiModel  {
    public int MemType;
    public String EasemobToken;
    public int MemId;

}
