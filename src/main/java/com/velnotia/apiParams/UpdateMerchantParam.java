/*
 * Posts a merchant's company profile keyed by the merchant id: address, full and short company
 * names, email, contact position, company size and website. The reply is read as a plain ApiModel.
 */
package com.velnotia.apiParams;

import com.litesuits.http.annotation.HttpMethod;
import com.litesuits.http.annotation.HttpUri;
import com.litesuits.http.request.param.HttpMethods;
import com.velnotia.apiResult.ApiModel;

/*更新商家（公司）信息*/
@HttpMethod(HttpMethods.Post)
@HttpUri("http://v1.recruit-api.example/Merchar/UpdateMerchar")
public class UpdateMerchantParam extends ApiParam<ApiModel> {
    private int merid;//商家编号
    private String address;//公司地址
    private String company;//公司名称
    private String email;//邮箱
    /**
     * Position here is free text, unlike the integer position type used by the job requests.
     */
    private String position;//职位
    /**
     * Scale is an int, so the company size goes out as a number rather than as text.
     */
    private int scale;//公司规模
    private String shortname;//公司简称
    private String website;//公司网址

    public void setMerid(int merid) {
        this.merid = merid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
