/*
 * Carries one price estimate as a mutable bean: start and end coordinates as Strings, trip figures
 * such as mile and useTime, several amount fields, and a toString that prints every field in
 * declaration order. Values are only stored and read back, and no amount is computed from the
 * others, so totalAmt keeps whatever was last set even if timeAmt or mileageAmt change afterwards.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape
 * and adding or removing a field changes it.
 */
public class PredictPrice implements Serializable{

    private int type;
    private String slon;
    private String slat;
    private String dlon;
    private String dlat;
    /**
     * mile is a double while useTime is an int, so the distance keeps fractions but the time holds
     * whole units only.
     */
    private double mile;
    private int useTime;
    private double timeAmt;
    private int initPrice;
    private double mileageAmt;
    /**
     * returnCarCost, minPrice and amt are Strings, unlike the other amounts, so they may be null
     * and must be parsed before any arithmetic.
     */
    private String returnCarCost;
    private double totalAmt;
    /**
     * taxiAmt, fastAmt and specialAmt are three independent doubles; none is derived from or
     * checked against totalAmt.
     */
    private double taxiAmt;
    private double fastAmt;
    private double specialAmt;
    private String minPrice;
    private String amt;
    private double longDistanceAmt;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSlon() {
        return slon;
    }

    public void setSlon(String slon) {
        this.slon = slon;
    }

    public String getSlat() {
        return slat;
    }

    public void setSlat(String slat) {
        this.slat = slat;
    }

    public String getDlon() {
        return dlon;
    }

    public void setDlon(String dlon) {
        this.dlon = dlon;
    }

    public String getDlat() {
        return dlat;
    }

    public void setDlat(String dlat) {
        this.dlat = dlat;
    }

    public double getMile() {
        return mile;
    }

    public void setMile(double mile) {
        this.mile = mile;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public double getTimeAmt() {
        return timeAmt;
    }

    public void setTimeAmt(double timeAmt) {
        this.timeAmt = timeAmt;
    }

    public int getInitPrice() {
        return initPrice;
    }

    public void setInitPrice(int initPrice) {
        this.initPrice = initPrice;
    }

    public double getMileageAmt() {
        return mileageAmt;
    }

    public void setMileageAmt(double mileageAmt) {
        this.mileageAmt = mileageAmt;
    }

    public String getReturnCarCost() {
        return returnCarCost;
    }

    public void setReturnCarCost(String returnCarCost) {
        this.returnCarCost = returnCarCost;
    }

    public double getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(double totalAmt) {
        this.totalAmt = totalAmt;
    }

    public double getTaxiAmt() {
        return taxiAmt;
    }

    public void setTaxiAmt(double taxiAmt) {
        this.taxiAmt = taxiAmt;
    }

    public double getFastAmt() {
        return fastAmt;
    }

    public void setFastAmt(double fastAmt) {
        this.fastAmt = fastAmt;
    }

    public double getSpecialAmt() {
        return specialAmt;
    }

    public void setSpecialAmt(double specialAmt) {
        this.specialAmt = specialAmt;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public double getLongDistanceAmt() {
        return longDistanceAmt;
    }

    public void setLongDistanceAmt(double longDistanceAmt) {
        this.longDistanceAmt = longDistanceAmt;
    }

    /**
     * String fields are wrapped in single quotes except returnCarCost, which prints bare; a new
     * instance's output begins PredictPrice{type=0, slon='null', since concatenation renders a
     * null String as null and numeric fields default to 0 or 0.0.
     */
    @Override
    public String toString() {
        return "PredictPrice{" +
                "type=" + type +
                ", slon='" + slon + '\'' +
                ", slat='" + slat + '\'' +
                ", dlon='" + dlon + '\'' +
                ", dlat='" + dlat + '\'' +
                ", mile=" + mile +
                ", useTime=" + useTime +
                ", timeAmt=" + timeAmt +
                ", initPrice=" + initPrice +
                ", mileageAmt=" + mileageAmt +
                ", returnCarCost=" + returnCarCost +
                ", totalAmt=" + totalAmt +
                ", taxiAmt=" + taxiAmt +
                ", fastAmt=" + fastAmt +
                ", specialAmt=" + specialAmt +
                ", minPrice='" + minPrice + '\'' +
                ", amt='" + amt + '\'' +
                ", longDistanceAmt=" + longDistanceAmt +
                '}';
    }
}
