package com.zalronia.tanker.bean;

/**
 * 红包车场标识的开关, 以 JSON 随 SHOW_RED_PARK_LOGO_SWITCH 事件发出
 */
public class RedParkSwitch {
    private int height;
    private boolean show;

    public RedParkSwitch(int height, boolean show) {
        this.height = height;
        this.show = show;
    }
}
