/*
 * Shared parent for the app's screens. onCreate keeps a context reference, an HTTP client and the
 * application object. The helpers read user state from the MyApplication object (uid, user type,
 * token, location, city) or from the "UserInfo" preferences file (mobile). singOut empties that
 * file and resets the static session values before opening login, so later getMobile calls return
 * "" and the static fields hold "0". Subclasses assign the four shap fields and then call shap().
 */
package com.velnotia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.impl.apache.ApacheHttpClient;
import com.velnotia.common.AppGlobal;
import com.velnotia.common.MyApplication;
import com.velnotia.util.RegexUtil;
import com.velnotia.util.ShapConfig;
import com.velnotia.util.ToastUtil;

import roboguice.activity.RoboActivity;

/**
 * 所有页面的基类：用户信息、提示、分享等公共方法
 */
public class BaseActivity extends RoboActivity {
    protected Context context;
    protected LiteHttp liteHttp;
    protected AppGlobal appGlobal;
    //分享内容
    public String shapTitle;
    public String shapText;
    public String shapUrl;
    public String shapImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        liteHttp = new ApacheHttpClient(null);
        // getApplication is cast here to AppGlobal and in app() to MyApplication, so the
        // application object must be an instance of both or a ClassCastException follows.
        appGlobal = (AppGlobal) getApplication();
    }

    private MyApplication app() {
        return (MyApplication) getApplication();
    }

    public void toast(String msg) {
        ToastUtil.show(this, msg);
    }

    public void Log(String msg) {
        android.util.Log.d(getClass().getSimpleName(), msg);
    }

    public String getParam(String param) {
        return MyApplication.getParam(param);
    }

    public String getUid() {
        return app().getUid();
    }

    public String getUsertype() {
        return app().getUsertype();
    }

    public String getToken() {
        return app().getToken();
    }

    public String getMobile() {
        // Returns "" when no mobile has been saved or after singOut has cleared the file.
        return getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("mobile", "");
    }

    public String getLocation(int arg) {
        return app().getLocation(arg);
    }

    public String getCityName() {
        return app().getCityName();
    }

    /**
     * 验证手机号
     */
    public boolean isMobileNO(String mobiles) {
        return RegexUtil.isMobile(mobiles);
    }

    public int dip2px(int dp) {
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 退出登录：清除保存的用户信息
     */
    public void singOut() {
        SharedPreferences.Editor editor = getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        editor.clear();
        // commit writes synchronously, so the file is already empty when the login screen starts;
        // finish then drops this screen from the back stack.
        editor.commit();
        MyApplication.token = "0";
        MyApplication.uId = "0";
        MyApplication.uType = "0";
        startActivity(new Intent(this, PublicLoginActivity.class));
        finish();
    }

    public void registerBoradcastReceiver() {
    }

    public String getMobileDeviceId() {
        try {
            // Falls back to ANDROID_ID when the telephony id is null or when reading it throws
            // SecurityException.
            String id = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
            if (id != null) {
                return id;
            }
        } catch (SecurityException e) {
            Log(e.toString());
        }
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getMobilePhoneModel() {
        return Build.MODEL;
    }

    public String getMobilePhoneRelease() {
        return Build.VERSION.RELEASE;
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty string, not null, if the package lookup fails.
            return "";
        }
    }

    public void shap() {
        // The four values are passed when ShapConfig is built, so the fields must be assigned
        // before this call.
        new ShapConfig(shapTitle, shapText, shapUrl, shapImgUrl, this);
    }
}
