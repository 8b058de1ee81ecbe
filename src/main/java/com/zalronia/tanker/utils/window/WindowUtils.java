package com.zalronia.tanker.utils.window;

import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * Common window set-up for every BaseActivity, run before setContentView: the keyboard stays
     * hidden when a screen opens and pans the window instead of resizing it when shown.
     */
    public static void setup(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
