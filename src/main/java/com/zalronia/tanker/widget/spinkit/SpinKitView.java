/*
 * Both constructors end in the two-argument one, which switches the bar to indeterminate mode and
 * installs the three-dot drawable from SpinKitFactory.
 */
package com.zalronia.tanker.widget.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 播放 SpinKitDrawable 的不确定进度条，默认样式 THREE_BOUNCE
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setIndeterminateDrawable(SpinKitFactory.create(Style.THREE_BOUNCE));
    }
}
