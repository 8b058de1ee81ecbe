/*
 * Holds one radar reminder as returned by getRadarInfo: the reminder point and its address, the
 * range, which days and hours it covers, and whether it is switched on. Because it implements
 * Serializable, the whole object can be put in a Bundle or an Intent extra.
 */
package com.zalronia.tanker.business.radar.bean;

import java.io.Serializable;

public class RadarRemindInfo implements Serializable {
    /**
     * Longitude and latitude are doubles here, whereas the request beans QueryInfo and
     * QueryInfoByPark keep coordinates as strings.
     */
    private double lon;
    private double lat;
    private String address;
    private String range;
    private String timeFlag;    //1 今天, 2 明天, 3 工作日, 4 双休日
    /**
     * startTime and endTime are plain strings; nothing in this class checks their format or their
     * order.
     */
    private String startTime;
    private String endTime;
    private String remind;    //0 未开启, 1 已开启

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRange() {
        return range;
    }

    public String getTimeFlag() {
        return timeFlag;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }
}
