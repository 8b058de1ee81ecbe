/*
 * Keeps a few per-install flags and a status number in PrefsStore, each under its own fixed key,
 * and compares a member number against the UserInfo saved there under TK_U_INFO. Each getter's
 * default sets how PrefsStore reads the key and is returned when the key was never written.
 */
package com.zalronia.tanker.common.cache.ble;

import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.request.resbean.UserInfo;

public class CacheSettings {

    public static void setUseCarStatus(int status) {
        PrefsStore.put(TankerApp.getApplication(), "USER_USE_CAR_STATUS", status);
    }

    public static int getUseCarStatus() {
        // Returns 0 until setUseCarStatus has been called; the Integer default makes PrefsStore
        // read the key as an int.
        return (int) PrefsStore.get(TankerApp.getApplication(), "USER_USE_CAR_STATUS", 0);
    }

    public static void setFirstKp(boolean blFirstKp) {
        PrefsStore.put(TankerApp.getApplication(), "IS_FIRST_KP", blFirstKp);
    }

    public static boolean isFirstKp() {
        return (boolean) PrefsStore.get(TankerApp.getApplication(), "IS_FIRST_KP", true);
    }

    public static void setFirstScanCar(boolean blFirst) {
        PrefsStore.put(TankerApp.getApplication(), "IS_FIRST_SCAN_CAR", blFirst);
    }

    public static boolean isFirstScanCar() {
        return (boolean) PrefsStore.get(TankerApp.getApplication(), "IS_FIRST_SCAN_CAR", true);
    }

    public static void setFirstScanningCarForNav(boolean var) {
        PrefsStore.put(TankerApp.getApplication(), "IS_FIRST_SCANNING_CAR_FOR_NAV", var);
    }

    public static boolean isFirstScanningCarForNav() {
        // Unlike the other first-time flags, this one reads as false until it is set.
        return (boolean) PrefsStore.get(TankerApp.getApplication(), "IS_FIRST_SCANNING_CAR_FOR_NAV", false);
    }

    public static void setFirstHome(boolean blFirstHome) {
        PrefsStore.put(TankerApp.getApplication(), "IS_FIRST_HOME", blFirstHome);
    }

    public static boolean isFirstHome() {
        return (boolean) PrefsStore.get(TankerApp.getApplication(), "IS_FIRST_HOME", true);
    }

    /**
     * 判断会员号是否改变，如果改变刷新数据
     *
     * @param memNo 用户信息会员号
     * @return true->会员号改变 false->会员号未改变
     */
    public static boolean isDifferentUser(String memNo) {
        // The null default sends PrefsStore down its deserialization path, giving the stored
        // UserInfo or null.
        UserInfo userInfo = (UserInfo) PrefsStore.get(TankerApp.getApplication(), "TK_U_INFO", null);

        // A missing record, a null member number and an empty one all count as a different user.
        if (userInfo == null || userInfo.getMemNo() == null || "".equals(userInfo.getMemNo())) {
            return true;
        }

        return !memNo.equals(userInfo.getMemNo());
    }

    public static String getMemNo() {
        UserInfo userInfo = (UserInfo) PrefsStore.get(TankerApp.getApplication(), "TK_U_INFO", null);
        // Yields "" only when no UserInfo is stored; otherwise it returns whatever getMemNo holds.
        return userInfo == null ? "" : userInfo.getMemNo();

    }
}
