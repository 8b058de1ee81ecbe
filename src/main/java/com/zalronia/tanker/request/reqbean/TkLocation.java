/*
 * A mutable longitude and latitude pair stored as doubles; it is Serializable, so it can be put in
 * a Bundle or an Intent.
 */
package com.zalronia.tanker.request.reqbean;

import java.io.Serializable;

/**
 * 经纬度(高德, 火星坐标系)
 */
public class TkLocation implements Serializable {
    private double lon;
    private double lat;

    /**
     * The no-arg constructor leaves both values at 0.0, which is a valid coordinate, so an unset
     * location cannot be told apart from one at 0,0.
     */
    public TkLocation() {
    }

    public TkLocation(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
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
}
