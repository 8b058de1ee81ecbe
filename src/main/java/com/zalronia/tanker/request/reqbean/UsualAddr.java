/*
 * A serializable saved address with its coordinates and a numeric kind. The four-argument
 * constructor fills every field, while the no-argument one leaves them at their defaults.
 */
package com.zalronia.tanker.request.reqbean;

import java.io.Serializable;

public class UsualAddr implements Serializable {
    private String addr;
    /**
     * Coordinates are plain doubles, so an unset longitude or latitude reads as 0.0 rather than
     * null.
     */
    private double lon;
    private double lat;
    private int type;    //1 家, 2 公司

    public UsualAddr() {
    }

    public UsualAddr(String addr, double lon, double lat, int type) {
        this.addr = addr;
        this.lon = lon;
        this.lat = lat;
        this.type = type;
    }

    /**
     * Address text has no setter, so in this class only the four-argument constructor assigns it.
     */
    public String getAddr() {
        return addr;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
