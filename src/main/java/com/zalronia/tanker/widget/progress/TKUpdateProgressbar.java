/*
 * Adds no behaviour. Each constructor passes straight to the matching PictureProgressBar one, so
 * drawing and clamping are inherited unchanged.
 */
package com.zalronia.tanker.widget.progress;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 版本更新下载进度条（setProgress 取 0..1）。fragment_must_update_dialog 同时被
 * UpdateDialog（按 PictureProgressBar 取）和 FragmentMustUpdate（按本类取）使用，所以本类是一个 PictureProgressBar。
 */
public class TKUpdateProgressbar extends PictureProgressBar {

    public TKUpdateProgressbar(Context context) {
        super(context);
    }

    public TKUpdateProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TKUpdateProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
