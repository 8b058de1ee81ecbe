/*
 * Describes one nearby parking location as a Serializable bean: an id, name and address, a lon/lat
 * position, several int counters and flags, and start and end strings. Every member is a plain
 * getter or setter with no validation, so the object holds whatever values its creator assigns,
 * and toString prints all fifteen fields.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class NearPark implements Serializable {
    private int id;
    private String parkingName;
    private String address;
    /**
     * Coordinates are primitive doubles, so an unset position reads as 0.0, 0.0 rather than null.
     * Callers cannot tell a missing location from that point by value alone.
     */
    private double lon;
    private double lat;
    /**
     * These int fields default to 0 when unset, and nothing here keeps them non-negative or
     * consistent with one another.
     */
    private int carNum;
    private int ower;
    private int planNumber;
    private int duration;

    private int supportTimeType;
    /**
     * startTime and endTime are unparsed strings, and no format or ordering between them is
     * checked here.
     */
    private String startTime;
    private String endTime;

    private int parkCount;    //是否可停车
    /**
     * Free text kept beside the int parkCount. The two are set independently, and nothing keeps
     * them in step.
     */
    private String parkRemainTxt;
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

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public int getOwer() {
        return ower;
    }

    public void setOwer(int ower) {
        this.ower = ower;
    }

    public int getPlanNumber() {
        return planNumber;
    }

    public void setPlanNumber(int planNumber) {
        this.planNumber = planNumber;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSupportTimeType() {
        return supportTimeType;
    }

    public void setSupportTimeType(int supportTimeType) {
        this.supportTimeType = supportTimeType;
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

    public int getParkCount() {
        return parkCount;
    }

    public void setParkCount(int parkCount) {
        this.parkCount = parkCount;
    }

    public String getParkRemainTxt() {
        return parkRemainTxt;
    }

    public void setParkRemainTxt(String parkRemainTxt) {
        this.parkRemainTxt = parkRemainTxt;
    }

    public int getRedPacketFlag() {
        return redPacketFlag;
    }

    public void setRedPacketFlag(int redPacketFlag) {
        this.redPacketFlag = redPacketFlag;
    }

    @Override
    public String toString() {
        // lon and lat are wrapped in single quotes as if they were strings, while parkRemainTxt is
        // printed without quotes, so anything parsing this output must allow for both.
        return "NearPark{" +
                "id=" + id +
                ", parkingName='" + parkingName + '\'' +
                ", address='" + address + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", carNum=" + carNum +
                ", ower=" + ower +
                ", planNumber=" + planNumber +
                ", duration=" + duration +
                ", supportTimeType=" + supportTimeType +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", parkCount=" + parkCount +
                ", parkRemainTxt=" + parkRemainTxt +
                ", redPacketFlag=" + redPacketFlag +
                '}';
    }
}
