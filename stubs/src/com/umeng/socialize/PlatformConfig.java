// Stand-in for Umeng share's platform keys (not served): the calls the app makes, doing nothing.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {}
    public static void setSinaWeibo(String key, String secret) {}
    public static void setQQZone(String id, String key) {}
}
