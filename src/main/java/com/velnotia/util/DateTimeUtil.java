package com.velnotia.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期时间工具：解析服务器返回的时间并转成页面显示的格式
 */
public class DateTimeUtil {

    // 服务器可能返回的时间格式（依次尝试）
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm",
            "yyyy/MM/dd",
            "yyyy.MM.dd",
            "yyyy-MM",
            "yyyy/MM",
            "yyyy.MM"
    };
    private static final Pattern JSON_DATE = Pattern.compile("/?Date\\((-?\\d+)([+-]\\d{4})?\\)/?");

    /**
     * 把各种格式的时间字符串解析成 Date，解析不了返回 null
     */
    private static Date parse(String str) {
        if (str == null) return null;
        String s = str.trim();
        if (s.length() == 0 || s.equals("null")) return null;
        // .NET 的 /Date(1420041600000+0800)/
        Matcher m = JSON_DATE.matcher(s);
        if (m.matches()) {
            return new Date(Long.parseLong(m.group(1)));
        }
        // 时间戳（秒或毫秒）
        if (s.matches("\\d{10}")) return new Date(Long.parseLong(s) * 1000L);
        if (s.matches("\\d{12,13}")) return new Date(Long.parseLong(s));
        // 中文日期：2015年03月01日
        s = s.replace("年", "-").replace("月", "-").replace("日", "");
        while (s.endsWith("-")) s = s.substring(0, s.length() - 1);
        // 去掉秒后的小数部分（.123 / .1234567）
        s = s.replaceAll("(\\d{2}:\\d{2}:\\d{2})\\.\\d+", "$1");
        if (s.endsWith("Z")) s = s.substring(0, s.length() - 1) + "+00:00";
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date date = format.parse(s, pos);
            if (date != null && pos.getIndex() == s.length()) {
                return date;
            }
        }
        return null;
    }

    private static String format(String str, String pattern) {
        Date date = parse(str);
        if (date == null) {
            return str == null ? "" : str;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 服务器时间转成本地时区的 年-月（yyyy-MM）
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
     * 服务器时间转成本地时区的日期（yyyy-MM-dd）
     */
    public static String getLocalDateToString(String str) {
        return format(str, "yyyy-MM-dd");
    }

    /**
     * 两个日期（yyyy-MM-dd）相差的天数：date1 - date2，日期有误时返回 0
     */
    public static long getDays(String date1, String date2) {
        if (date1 == null || date1.trim().length() == 0 || date2 == null || date2.trim().length() == 0) {
            return 0;
        }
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
