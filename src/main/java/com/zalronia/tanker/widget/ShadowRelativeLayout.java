/*
 * Gives the layout a 4dp elevation through ViewCompat, converting dp to pixels with the screen
 * density, so a density of 3 gives 12 px. Every constructor ends in the three-argument one.
 */
package com.zalronia.tanker.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 带阴影的 RelativeLayout：以 4dp 的高度投下阴影，阴影形状随背景
 */
public class ShadowRelativeLayout extends RelativeLayout {

    public ShadowRelativeLayout(Context context) {
        this(context, null);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setElevation(this, 4 * getResources().getDisplayMetrics().density);
    }
}
