/*
 * Holds the details of an ordered car as a Serializable bean: order number and status, plate,
 * type, seat count and brand text, distance and lon/lat position, restSecond and restCancelNum,
 * plus a car number and a token string. All members are plain accessors without validation, and
 * toString prints every field.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class OrderCarResult implements Serializable {

    private String orderNo;
    /**
     * status is kept as a string, so any comparison against it is textual.
     */
    private String status;
    private String plateNum;
    private String typeTxt;
    private String seatNum;
    private String brandTxt;
    private String distance;
    /**
     * Primitive doubles, so an unset car position reads as 0.0 rather than null.
     */
    private double carLon;
    private double carLat;
    /**
     * Kept as a string, so callers must parse it before any arithmetic and handle null.
     */
    private String restSecond;
    /**
     * Declared int here, while CancelOrderInfo keeps a field of the same name as String, so values
     * moved between the two beans need converting.
     */
    private int restCancelNum;

    private String carNo;
    private String aotuToken;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getTypeTxt() {
        return typeTxt;
    }

    public void setTypeTxt(String typeTxt) {
        this.typeTxt = typeTxt;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getBrandTxt() {
        return brandTxt;
    }

    public void setBrandTxt(String brandTxt) {
        this.brandTxt = brandTxt;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getCarLon() {
        return carLon;
    }

    public void setCarLon(double carLon) {
        this.carLon = carLon;
    }

    public double getCarLat() {
        return carLat;
    }

    public void setCarLat(double carLat) {
        this.carLat = carLat;
    }

    public String getRestSecond() {
        return restSecond;
    }

    public void setRestSecond(String restSecond) {
        this.restSecond = restSecond;
    }

    public int getRestCancelNum() {
        return restCancelNum;
    }

    public void setRestCancelNum(int restCancelNum) {
        this.restCancelNum = restCancelNum;
    }


    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getAotuToken() {
        return aotuToken;
    }

    public void setAotuToken(String aotuToken) {
        this.aotuToken = aotuToken;
    }

    @Override
    public String toString() {
        // toString includes aotuToken in full, so the token value appears wherever this output is
        // written.
        return "OrderCarResult{" +
                "orderNo='" + orderNo + '\'' +
                ", status='" + status + '\'' +
                ", plateNum='" + plateNum + '\'' +
                ", typeTxt='" + typeTxt + '\'' +
                ", seatNum='" + seatNum + '\'' +
                ", brandTxt='" + brandTxt + '\'' +
                ", distance='" + distance + '\'' +
                ", carLon=" + carLon +
                ", carLat=" + carLat +
                ", restSecond='" + restSecond + '\'' +
                ", restCancelNum=" + restCancelNum +
                ", carNo='" + carNo + '\'' +
                ", aotuToken='" + aotuToken + '\'' +
                '}';
    }
}
