package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class ParkInfo implements Serializable {
    private int id;
    private String parkingName;
    private String address;
    private int distance;
    private int parkCount;
    private String parkRemainTxt;
    private int redPacketFlag;    //是否有红包
    private int supportTimeType;    //1 全天
    private String startTime;
    private String endTime;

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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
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
}
