/*
 * Static helpers over PackageManager, ActivityManager, /proc and the PrefsStore preferences of
 * TankerApp's application context. The token, first-open-day and user-info helpers read and write
 * fixed keys in that store. The dial helpers read the stored UserInfo and open the dialer. The
 * remaining methods derive small values from the system clock or from package info.
 */
package com.zalronia.tanker.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.resbean.UserInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Collects every installed package name into a list and then checks membership, so a null
        // list from the manager yields false.
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);

        List<String> pName = new ArrayList<String>();
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                pName.add(pInfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }

    public static String getMetaDataString(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        PackageManager packageManager;
        ApplicationInfo applicationInfo;
        try {
            packageManager = context.getPackageManager();
            if (packageManager == null) {
                return null;
            }
            // Looks up this app's own package with GET_META_DATA; if there is no manager, no info,
            // no metaData bundle, or the package is not found, the result is null.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return null;
            }
            return applicationInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过PID获取进程名
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process's command line; only its first line is read and trimmed,
            // and any Throwable makes the method return null after the reader is closed.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 获得当前应用版本号 versionCode
     */
    public static int getVersionCode(Context contex) {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int version = 0;
        try {
            PackageManager manager = contex.getPackageManager();
            PackageInfo info = manager.getPackageInfo(contex.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取当前应用版本名
     */
    public static String getVersionName(Context context) {
        String name = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 用来判断服务是否运行.
     *
     * @param context
     * @param className 判断的服务名字
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the first 30 running services reported are scanned, and a service matches when its
        // component class name equals className exactly.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static boolean isLocationServiceRunning() {
        return isServiceRunning(TankerApp.getApplication(), "com.zalronia.tanker.common.gd.location.LocationService");
    }

    /**
     * 获取缓存的token
     */
    public static String getCacheToken() {
        return (String) PrefsStore.get(TankerApp.getApplication(), "U_CACHE_TOKEN", "");
    }

    public static boolean hasCacheToken() {
        // Any stored value other than the empty default counts as having a token, so
        // clearCacheToken makes this return false.
        return !"".equals(PrefsStore.get(TankerApp.getApplication(), "U_CACHE_TOKEN", ""));
    }

    /**
     * 清除缓存的token
     */
    public static void clearCacheToken() {
        PrefsStore.put(TankerApp.getApplication(), "U_CACHE_TOKEN", "");
    }

    /**
     * 判断今天是否第一次启动app
     */
    public static boolean isFirstOpenToday() {
        // Compares the stored day (yyyy-MM-dd from DateUtils.formatDate) with today's and writes
        // today's day when they differ. Calling it twice on the same day therefore returns true
        // and then false.
        String lastOpenDate = (String) PrefsStore.get(TankerApp.getApplication(), "U_FIRST_OPEN_DAY", "");
        String currentDate = DateUtils.formatDate(System.currentTimeMillis());
        boolean isFirstOpen;
        if (lastOpenDate.equals(currentDate)) {
            isFirstOpen = false;
        } else {
            isFirstOpen = true;
            PrefsStore.put(TankerApp.getApplication(), "U_FIRST_OPEN_DAY", currentDate);
        }
        return isFirstOpen;
    }

    public static String getCallCenterMobile() {
        // Falls back to "" when no user info is stored or it has no call-center number; dial then
        // treats "" as nothing to call.
        UserInfo userInfo = (UserInfo) PrefsStore.get(TankerApp.getApplication(), "TK_U_INFO", null);
        return (userInfo != null && userInfo.getCallCenterMobile() != null) ? userInfo.getCallCenterMobile() : "";
    }

    /**
     * 拨打救援电话
     */
    public static void dialCallCenter() {
        dial(getCallCenterMobile());
    }

    /**
     * 拨打电话（跳转到拨号界面）
     *
     * @param phoneNum 电话号码
     */
    private static void dial(String phoneNum) {
        if (phoneNum == null || "".equals(phoneNum)) {
            LogUtils.error("AppUtil", "方法dial（String phoneNum）: ========phoneNum为null或者phoneNum为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("tel:%s", phoneNum)));
        // The activity is started from the application context, not an Activity, which Android
        // requires NEW_TASK for.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TankerApp.getApplication().startActivity(intent);
    }

    public static int getUniqueTimeId() {
        long timeStamp = System.currentTimeMillis();
        // Minutes, seconds and four-digit milliseconds: 12:34:56.789 becomes "34560789", i.e.
        // 34560789. The largest value, 59590999, fits in an int, and the sequence repeats every
        // hour.
        SimpleDateFormat format = new SimpleDateFormat("mmssSSSS");
        return Integer.parseInt(format.format(timeStamp));
    }

    public static boolean isBusinessHours() {
        int currentHoUR = DateUtils.getCurrentHour();
        // True from 09:00 through 16:59, by the device's local hour.
        return currentHoUR >= 9 && currentHoUR < 17;
    }
}
