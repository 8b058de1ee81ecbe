package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class ReportAddress implements Serializable {
    private int id;
    private String parkingName;
    private String address;
    private double lon;
    private double lat;
    private int ower;
    private int redPacketFlag;    //是否有红包

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public int getOwer() {
        return ower;
    }

    public void setOwer(int ower) {
        this.ower = ower;
    }

    public int getRedPacketFlag() {
        return redPacketFlag;
    }

    public void setRedPacketFlag(int redPacketFlag) {
        this.redPacketFlag = redPacketFlag;
    }
}
