/*
 * Sets up app-wide state at startup: it opens the "UserInfo" preferences, sets the default font,
 * registers social-login platform keys, starts the chat SDK only in the main or push process, and
 * subscribes one listener to GPS and network location updates. That listener stores each fix in
 * the static location and reverse-geocodes it on a new thread into the static cityName. The
 * credential getters read what saveUserInfo wrote and mirror it into static fields, so those
 * fields are current only after a getter has run.
 */
package com.velnotia.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;

import com.velnotia.R;
import com.umeng.socialize.PlatformConfig;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import roboguice.application.RoboApplication;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends AppGlobal
{
    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    public static final String photoPath = Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera";
    /**
     * Null until the first fix and again after a provider is disabled; getLocation then reports
     * "0.0".
     */
    public static Location location=null;
    public static String cityName="";
    public static String uId="";
    public static String uType="";
    public static String token="";
    /**
     * Assigned in onCreate; the getters and saveUserInfo depend on it being set first.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences=getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        //设置自定义字体
        CalligraphyConfig.initDefault("lanting.ttf", R.attr.fontPath);
        //友盟第三方授权登录
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        //初始化融云聊天
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(MyApplication.getCurProcessName(getApplicationContext()))) {
            // getCurProcessName can return null, and equals(null) is false, so the chat SDK is not
            // started in that case.
            RongIM.init(this);
        }
        //初始定位
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Both providers feed the same listener every 3000 ms with no minimum distance, so the
        // latest fix from either one replaces the other.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, mLocationListener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, mLocationListener);
    }

    public static String getCurProcessName(Context context) {
        // Scans the running processes for this pid; the result is null when no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public String getToken(){
        // Missing keys read as "0", and the static token is refreshed as a side effect.
        token= sharedPreferences.getString("token", "0");
        return  sharedPreferences.getString("token", "0");
    }
    public String getUid(){
        uId= sharedPreferences.getString("id", "0");
        return  sharedPreferences.getString("id", "0");
    }
    public String getUsertype() {
        uType= sharedPreferences.getString("usertype", "0");
        return sharedPreferences.getString("usertype", "0");
    }

    public static String getParam(String param){
        // param is inserted unescaped and must already be JSON: getParam("{\"a\":1}") gives
        // {"request":{"a":1}}.
        return "{\"request\":"+param+"}";
    }


    /**
     * 取得经纬度信息
     *
     * @param arg 0取得latitude，其他为取得longitude
     */
    public String getLocation(int arg) {
        if (location == null) {
            return "0.0";
        } else {
            // 0 selects latitude; any other value selects longitude.
            if (arg == 0) {
                return String.valueOf(location.getLatitude());
            } else {
                return String.valueOf(location.getLongitude());
            }
        }
    }

    /**
     * 根据经纬度取得所在城市
     */
    public String getCityName() {
        String tempCityName = "";
        Geocoder ge = new Geocoder(this);
        List<Address> addList = null;
        try {
            // With no fix, both coordinates parse from "0.0", and at most one address is asked
            // for.
            addList = ge.getFromLocation(Double.parseDouble(getLocation(0)),
                    Double.parseDouble(getLocation(1)), 1);
        } catch (IOException e) {
            // On failure addList stays null, so an empty string is returned.
            e.printStackTrace();

        }
        if (addList != null && addList.size() > 0) {
            for (int i = 0; i < addList.size(); i++) {
                Address ad = addList.get(i);
                tempCityName += ad.getLocality();
            }
        }
        return tempCityName;
    }

    public final LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
            // Only the location is cleared; cityName keeps its last value.
            location = null;
        }

        @Override
        public void onLocationChanged(Location _location) {
            location = _location;
            // cityName is written from this thread, not the thread that delivers location updates.
            new Thread() { // 逆地理编码要联网，不在主线程执行
                @Override
                public void run() {
                    cityName = getCityName();
                }
            }.start();

        }
    };


    public void saveUserInfo(Map<String, String> mapInfo){
        editor=sharedPreferences.edit();
        // Every ".0" is removed, so "1500.0" becomes "1500".
        editor.putString("createtime",String.valueOf(mapInfo.get("createtime")).replace(".0",""));
        Object id = mapInfo.get("id");
        // Expects a decimal form such as "12.0"; everything before the first "." is kept, giving
        // "12".
        editor.putString("id", id.toString().substring(0,id.toString().indexOf(".")));
        editor.putString("mobile", mapInfo.get("mobile"));
        Object usertype = mapInfo.get("usertype");
        editor.putString("usertype", usertype.toString().substring(0, usertype.toString().indexOf(".")));
        editor.putString("token", mapInfo.get("token"));
        // commit writes synchronously before returning.
        editor.commit();
    }
}
