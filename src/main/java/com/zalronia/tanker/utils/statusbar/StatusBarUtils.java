package com.zalronia.tanker.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

    /**
     * Sets the status bar colour; a light colour (e.g. white) gets dark status bar icons.
     */
    public static void setColor(Activity activity, int color) {
        setColor(activity, color, ColorUtils.calculateLuminance(color) > 0.5);
    }

    /**
     * @param lightStatusBar true for dark icons on a light bar
     */
    public static void setColor(Activity activity, int color, boolean lightStatusBar) {
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            setLightStatusBar(window, lightStatusBar);
        }
    }

    /**
     * Dark status bar icons (light = true) or light ones; other system UI flags are kept.
     * Dark icons exist only from API 23.
     */
    public static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
