/*
 * Carries one radar circle for the map: a centre given as longitude and latitude, plus a radius.
 */
package com.zalronia.tanker.business.radar.bean;

import java.io.Serializable;

/**
 * 地图上雷达圈的位置和半径
 */
public class RadarUIInfo implements Serializable {
    private double lon;
    private double lat;
    private double radius;

    public RadarUIInfo() {
    }

    /**
     * radius has no setter, so this constructor is the only place it can be given; the no-arg
     * constructor leaves it at 0.
     */
    public RadarUIInfo(double lon, double lat, double radius) {
        this.lon = lon;
        this.lat = lat;
        this.radius = radius;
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

    public double getRadius() {
        return radius;
    }
}
