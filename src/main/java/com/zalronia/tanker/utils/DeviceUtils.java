/*
 * Reads the telephony device identifier and the hardware model string, each falling back to ""
 * when it cannot be read.
 */
package com.zalronia.tanker.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            //用于获取手机的唯一标识
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Any exception, including a refused permission, is swallowed, leaving "" as the
                // result.
                deviceId = tm.getDeviceId();
            }

        } catch (Exception e) {

        }
        return deviceId;
    }

    public static String getDeviceModel() {
        String oSVersion = "";
        try {
            oSVersion = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oSVersion;
    }
}
