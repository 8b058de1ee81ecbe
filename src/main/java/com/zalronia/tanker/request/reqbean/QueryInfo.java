/*
 * A request bean for looking up a car by plate number near a position. Coordinates are kept as
 * strings, unlike the doubles in TkLocation.
 */
package com.zalronia.tanker.request.reqbean;

import java.io.Serializable;

/**
 * 按车牌查询红包车详情
 */
public class QueryInfo implements Serializable {
    private String carNo;
    private String lon;
    private String lat;

    /**
     * The no-arg constructor leaves all three fields null until the setters run.
     */
    public QueryInfo() {
    }

    public QueryInfo(String carNo, String lon, String lat) {
        this.carNo = carNo;
        this.lon = lon;
        this.lat = lat;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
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
}
