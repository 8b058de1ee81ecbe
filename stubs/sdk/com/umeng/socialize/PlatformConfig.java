// Stand-in for Umeng share platform keys (com.umeng.socialize.PlatformConfig): accepts the calls and does nothing.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
