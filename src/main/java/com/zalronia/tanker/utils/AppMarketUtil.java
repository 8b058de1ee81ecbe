/*
 * Opens the app store page for a given package by firing a view intent on a market URI.
 */
package com.zalronia.tanker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 应用市场
 */
public class AppMarketUtil {

    /**
     * 打开应用市场中本应用的详情页（评价）
     */
    public static void goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Needed because the context may be a non-activity one, such as the application context,
        // which cannot start an activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
