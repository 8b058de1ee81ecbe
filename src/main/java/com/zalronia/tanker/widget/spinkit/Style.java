package com.zalronia.tanker.widget.spinkit;

/**
 * SpinKitView 的动画样式
 */
public enum Style {
    /**
     * 三个依次跳动的圆点
     */
    THREE_BOUNCE
}
