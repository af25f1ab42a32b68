package com.velnotia.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具：解析服务器返回的时间并转成页面显示的格式
 */
public class DateTimeUtil {

    // 服务器返回的时间格式（依次尝试，只解析开头部分）
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM"};

    private static String format(String str, String pattern) {
        if (str == null) {
            return "";
        }
        for (String p : PATTERNS) {
            Date date = new SimpleDateFormat(p, Locale.CHINA).parse(str, new ParsePosition(0));
            if (date != null) {
                return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
            }
        }
        return str;
    }

    /**
     * 服务器时间转成 年-月（yyyy-MM）
     */
    public static String getLocalYearAndMonth(String str) {
        return format(str, "yyyy-MM");
    }

    /**
     * 时间字符串转成 年-月（yyyy-MM）
     */
    public static String convertToYearAndMonth(String str) {
        return format(str, "yyyy-MM");
    }

    /**
     * 服务器时间转成日期（yyyy-MM-dd）
     */
    public static String getLocalDateToString(String str) {
        return format(str, "yyyy-MM-dd");
    }

    /**
     * 两个日期（yyyy-MM-dd）相差的天数：date1 - date2，日期有误时返回 0
     */
    public static long getDays(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date d1 = format.parse(date1.trim());
            Date d2 = format.parse(date2.trim());
            return (d1.getTime() - d2.getTime()) / (24L * 60 * 60 * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按给定格式返回当前时间，如 getUserDate("yyyyMMddHHmmss")
     */
    public static String getUserDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
