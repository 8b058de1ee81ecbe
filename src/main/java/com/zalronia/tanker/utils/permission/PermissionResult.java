package com.zalronia.tanker.utils.permission;

/**
 * 单个权限的申请结果
 */
public class PermissionResult {

    public final String name;
    public final boolean granted;
    /**
     * true when the user denied without "don't ask again", so an explanation may be shown.
     */
    public final boolean shouldShowRequestPermissionRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
