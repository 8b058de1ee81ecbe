/*
 * Converts dp to pixels and reads the screen size from the display metrics of the context's
 * resources.
 */
package com.zalronia.tanker.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp转px, rounded half up.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, which becomes 5. Negative values round toward zero instead.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
