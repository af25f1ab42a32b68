// Stand-in for Umeng share's platform keys (not served): keeps the keys the app sets.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String[]> keys = new HashMap<String, String[]>();
    public static void setWeixin(String id, String secret) { keys.put("weixin", new String[]{id, secret}); }
    public static void setSinaWeibo(String key, String secret) { keys.put("sina", new String[]{key, secret}); }
    public static void setQQZone(String id, String key) { keys.put("qzone", new String[]{id, key}); }
}
