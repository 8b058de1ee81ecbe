/*
 * A serializable description of one car offered with a reward: its identity, plate, brand and type
 * texts, a picture reference, prices, a parking duration, coupon and guard values, and where it
 * stands. Every field has a getter and a setter, and no field is validated or derived from
 * another.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class RedCarDetail implements Serializable {
    /**
     * carNo is an int here, while NearCarInfo.ListBean keeps carNo as a string, so values passed
     * between the two need converting.
     */
    private int carNo;
    private String plateNum;
    private String brandTxt;
    private String typeTxt;
    private String carTypeTxt;
    private String smallPic;
    /**
     * Billing and mileage price are doubles and may carry binary rounding error; NumberUtils.round
     * can trim them to a fixed number of decimals for display.
     */
    private double billing;
    private double mileagePrice;
    /**
     * Kept as a string even though it holds a count, so arithmetic needs it parsed first.
     */
    private String stopTime;    //需付停车费的小时数
    /**
     * Coupon value is a string, unlike the numeric billing fields.
     */
    private String couponVal;
    private String guard;
    private String address;
    private String parkingName;
    /**
     * No unit is stated in this class, and an unset distance reads as 0.
     */
    private int distance;

    public int getCarNo() {
        return carNo;
    }

    public void setCarNo(int carNo) {
        this.carNo = carNo;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getBrandTxt() {
        return brandTxt;
    }

    public void setBrandTxt(String brandTxt) {
        this.brandTxt = brandTxt;
    }

    public String getTypeTxt() {
        return typeTxt;
    }

    public void setTypeTxt(String typeTxt) {
        this.typeTxt = typeTxt;
    }

    public String getCarTypeTxt() {
        return carTypeTxt;
    }

    public void setCarTypeTxt(String carTypeTxt) {
        this.carTypeTxt = carTypeTxt;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public double getBilling() {
        return billing;
    }

    public void setBilling(double billing) {
        this.billing = billing;
    }

    public double getMileagePrice() {
        return mileagePrice;
    }

    public void setMileagePrice(double mileagePrice) {
        this.mileagePrice = mileagePrice;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getCouponVal() {
        return couponVal;
    }

    public void setCouponVal(String couponVal) {
        this.couponVal = couponVal;
    }

    public String getGuard() {
        return guard;
    }

    public void setGuard(String guard) {
        this.guard = guard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
