/*
 * Holds app-wide constants, here the permissions that the home screen requests at start.
 */
package com.zalronia.tanker.config;

import android.Manifest;

/**
 * 全局配置常量
 */
public class ConfigConstants {

    /**
     * Declared static nested, so the array is reached as
     * ConfigConstants.PermissionLists.fullPermissions without any instance.
     */
    public static class PermissionLists {
        /**
         * 首页启动时申请的权限. 第一个必须是定位权限: 它已授权时首页直接刷新地图.
         */
        public static String[] fullPermissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }
}
