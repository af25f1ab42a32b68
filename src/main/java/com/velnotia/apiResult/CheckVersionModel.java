/*
 * Response model that adds NeedInstall and DownloadUrl to the fields inherited from the raw
 * ApiModel type.
 */
package com.velnotia.apiResult;

/**
 * Description : 检测版本搜索
 */
public class CheckVersionModel extends ApiModel {
    public int NeedInstall;
    public String DownloadUrl;
}
