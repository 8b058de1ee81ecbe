/*
 * Holds the device number sent back to the web page, and sets it only at construction.
 */
package com.zalronia.tanker.business.web.jsResp;

/**
 * 返回给H5的设备号
 */
public class JsDeviceNum {
    private String deviceNum;

    public JsDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }
}
