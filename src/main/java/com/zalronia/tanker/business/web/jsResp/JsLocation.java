/*
 * Holds the longitude and latitude sent back to the web page; both are set only in the
 * constructor.
 */
package com.zalronia.tanker.business.web.jsResp;

/**
 * 返回给H5的定位经纬度
 */
public class JsLocation {
    private double lon;
    private double lat;

    public JsLocation(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }
}
