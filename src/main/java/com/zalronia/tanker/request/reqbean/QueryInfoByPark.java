/*
 * A request bean for looking up a parking lot by its id near a position, together with a plate
 * number; lon and lat are kept as strings.
 */
package com.zalronia.tanker.request.reqbean;

import java.io.Serializable;

/**
 * 按停车场查询停车场详情
 */
public class QueryInfoByPark implements Serializable {
    /**
     * parkId is a primitive int, so a bean made with the no-arg constructor has id 0 rather than
     * null, while the three string fields start as null.
     */
    private int parkId;
    private String lon;
    private String lat;
    private String carNo;

    public QueryInfoByPark() {
    }

    public QueryInfoByPark(int parkId, String lon, String lat, String carNo) {
        this.parkId = parkId;
        this.lon = lon;
        this.lat = lat;
        this.carNo = carNo;
    }

    public int getParkId() {
        return parkId;
    }

    public void setParkId(int parkId) {
        this.parkId = parkId;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }
}
