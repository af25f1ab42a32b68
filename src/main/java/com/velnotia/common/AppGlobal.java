/*
 * Application base that stores the logged-in session (user id, user type, mobile number and a
 * token) and derives location data from the subclass's getLocation. getLatitude and getLongitude
 * parse its strings as doubles, and getAddress passes them to the platform Geocoder to build an
 * address string.
 */
package com.velnotia.common;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

import roboguice.application.RoboApplication;

/**
 * 全局应用对象（旧版接口使用）：保存登录后的用户会话（用户编号、类型、手机号、融云token）
 * 以及定位信息。清单中注册的 MyApplication 继承它，所以 getApplication() 既可转成
 * MyApplication 也可转成 AppGlobal。
 */
public abstract class AppGlobal extends RoboApplication {
    private int userId;//用户编号
    private int userType;//用户类型 1人才 2商家
    private String mobile;//手机号
    private String rongClundToken;//融云token

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The token has a setter but no getter in this class.
     */
    public void setRongClundToken(String rongClundToken) {
        this.rongClundToken = rongClundToken;
    }

    /**
     * 取得经纬度信息（由 MyApplication 的定位提供）
     *
     * @param arg 0取得latitude，其他为取得longitude
     */
    public abstract String getLocation(int arg);

    /** 纬度 */
    public double getLatitude() {
        // Nothing here catches parse errors: a null location string throws NullPointerException,
        // and a non-numeric one throws NumberFormatException.
        return Double.parseDouble(getLocation(0));
    }

    /** 经度 */
    public double getLongitude() {
        return Double.parseDouble(getLocation(1));
    }

    /**
     * 根据经纬度取得定位地址，取不到时为空字符串
     */
    public String getAddress() {
        try {
            // Asks for at most one result. The lookup blocks until the geocoder answers, and
            // latitudes outside -90..90 or longitudes outside -180..180 throw
            // IllegalArgumentException, which this method does not catch.
            List<Address> addList = new Geocoder(this).getFromLocation(getLatitude(), getLongitude(), 1);
            if (addList != null && addList.size() > 0) {
                Address ad = addList.get(0);
                StringBuilder sb = new StringBuilder();
                // getMaxAddressLineIndex is inclusive, hence the <=. It is -1 when the address has
                // no lines, so the loop then runs zero times and an empty string comes back. Lines
                // are joined with no separator.
                for (int i = 0; i <= ad.getMaxAddressLineIndex(); i++) {
                    sb.append(ad.getAddressLine(i));
                }
                return sb.toString();
            }
        } catch (IOException e) {
            // A failed lookup is only logged; the method then falls through to the empty string,
            // as it does when there are no results.
            e.printStackTrace();
        }
        return "";
    }

    /** 当前进程名（同 MyApplication.getCurProcessName） */
    public static String getCurProcessName(Context context) {
        // Delegates to MyApplication, so callers holding either class get the same answer.
        return MyApplication.getCurProcessName(context);
    }
}
