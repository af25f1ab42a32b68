/*
 * Converts between integer codes for job and profile fields and their Chinese display labels, in
 * both directions for sex and education, and reads the installed app's version name as a number.
 * Every method is static and keeps no state, so calls can come in any order.
 */
package com.velnotia.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class  AppConfig {


    /**
     * Codes 1 through 6 each give their own years-of-experience label; 0, negatives and anything
     * above 6 fall to the no-requirement label.
     */
    public static String GetExperienceText(int Experience){
        String result=null;
        switch (Experience){
            case 1:
                result="1年以上经验";
                break;
            case 2:
                result="2年以上经验";
                break;
            case 3:
                result="3年以上经验";
                break;
            case 4:
                result="4年以上经验";
                break;
            case 5:
                result="5年以上经验";
                break;
            case 6:
                result="6年以上经验";
                break;
            default:
                result="不限";
                break;
        }
        return result;
    }

    /**
     * Code 0 and every unknown code give the same full-time label, so an unexpected value still
     * renders as full-time.
     */
    public static String GetWorkingModelText(int WorkingModel){
        String result=null;
        switch (WorkingModel){
            case 0:
                result="全职";
                break;
            case 1:
                result="兼职";
                break;
            case 2:
                result="实习";
                break;
            default:
                result="全职";
                break;
        }
        return result;
    }

    /**
     * Codes 0 to 5 pick a company headcount band; any other value shows as the smallest band, the
     * same as 0.
     */
    public static String GetScaleText(int Scale){
        String result=null;
        switch (Scale){
            case 0:
                result="0-20人";
                break;
            case 1:
                result="20-99人";
                break;
            case 2:
                result="100-499人";
                break;
            case 3:
                result="500-999人";
                break;
            case 4:
                result="1000-9999人";
                break;
            case 5:
                result="10000人以上";
                break;
            default:
                result="0-20人";
                break;
        }
        return result;
    }


    /**
     * Only an exact match on the male label yields 1; any other string yields 0, and a null
     * argument throws NullPointerException.
     */
    public static int GetSex(String Sex){
        if(Sex.equals("男")){
            return 1;
        }
        else {
            return 0;
        }
    }

    /**
     * Inverse of GetEducationText for levels 0 to 3. Any unrecognised label becomes 4, and a null
     * string throws NullPointerException because switch on a String dereferences it.
     */
    public static int GetEducation(String Education){
        int level=0;
        switch (Education){
            case "初中":
                level=0;
                break;
            case "高中":
                level=1;
                break;
            case "大专":
                level=2;
                break;
            case "本科":
                level=3;
                break;
            default:
                level=4;
                break;
        }
        return level;
    }


    /**
     * Every level outside 0 to 3 shows the "other" label, which GetEducation maps back to 4. So 7
     * round-trips to 4, not 7.
     */
    public static String GetEducationText(int level){
        String result=null;
        switch (level){
            case 0:
                result="初中";
                break;
            case 1:
                result="高中";
                break;
            case 2:
                result="大专";
                break;
            case 3:
                result="本科";
                break;
            default:
                result="其它";
                break;
        }
        return result;
    }

    public static String GetSexText(int sex){
        if(sex==1){
            return "男";
        }
        else {
            return "女";
        }
    }


    public static String GetAgeText(int age){
        if(age==1){
            return "男";
        }
        else {
            return "女";
        }
    }

    /**
     * Returns 0.0 when the version name cannot be parsed as one double; for example "1.5" gives
     * 1.5 but "1.2.3" throws NumberFormatException, which is swallowed.
     */
    public static Double getVersion(Context cxt) {
        Double v=0.0;
        try {
            PackageManager manager = cxt.getPackageManager();
            PackageInfo info = manager.getPackageInfo(cxt.getPackageName(), 0);
            v=Double.parseDouble(info.versionName);
        } catch (Exception e) {

        }
        return v;
    }


}
