/*
 * Static helpers that return screen measurements in pixels. Width and height come from
 * DensityUtils, and the status and navigation bar heights are read by name from the platform's own
 * dimension resources.
 */
package com.zalronia.tanker.business.author.mask;

import android.content.Context;
import android.content.res.Resources;

import com.zalronia.tanker.utils.DensityUtils;

/**
 * 屏幕尺寸(px): 宽高、状态栏和导航栏高度
 */
public class ScreenMetrics {

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }

    /**
     * 状态栏高度, 系统没有给出时为0
     */
    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    /**
     * 导航栏高度, 系统没有给出时为0
     */
    public static int getNavigationBarHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    private static int systemDimension(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the android package has no dimen of that name, so the
        // result falls back to 0 and an invalid id is never looked up.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
