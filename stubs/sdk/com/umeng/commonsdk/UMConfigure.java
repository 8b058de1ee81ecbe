// Stand-in for Umeng's common SDK set-up (com.umeng.commonsdk.UMConfigure): accepts the calls and does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
