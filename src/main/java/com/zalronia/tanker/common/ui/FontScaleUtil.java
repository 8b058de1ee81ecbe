/*
 * Forces an activity's resources back to a font scale of 1 so text ignores the system font-size
 * setting. It edits the Configuration in place and applies it through updateConfiguration, and it
 * skips a null activity or a scale that is already 1.
 */
package com.zalronia.tanker.common.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

public class FontScaleUtil {

    //禁用字体大小缩放
    public static void resetFontScale(Activity activity) {
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null && resources.getConfiguration().fontScale != 1) {
                Configuration configuration = resources.getConfiguration();
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
    }

}
