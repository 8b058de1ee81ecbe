/*
 * Holds one pricing rule as a Serializable bean: an int id plus thirteen string fields, each with
 * a plain getter and setter and all printed by toString. Nothing here parses, validates or
 * combines the values, so every price, distance and time stays exactly as supplied. Callers that
 * need arithmetic must convert the strings themselves and handle null, which is what an unset
 * field holds.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it, and instances serialized before such a change no longer
 * deserialize.
 */
public class CarPriceRule implements Serializable {

    /**
     * The only numeric field. As a primitive int it reads 0 when never set, so 0 cannot be told
     * apart from a missing id.
     */
    private int id;
    /**
     * Amounts are kept as text, so values such as "10" and "10.00" compare unequal as strings even
     * when they denote the same number.
     */
    private String initPrice;
    private String initDistance;
    private String mileagePrice;
    private String dayDurPrice;
    private String nightDurPrice;
    private String returnAddPrice;
    private String type;
    /**
     * dayStart and dayEnd are free text, and no time format or ordering between them is enforced
     * here.
     */
    private String dayStart;
    private String dayEnd;
    private String oneDayLimit;
    private String halfHour;
    private String limitParkCoupon;
    private String moreKilomePrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInitPrice() {
        return initPrice;
    }

    public void setInitPrice(String initPrice) {
        this.initPrice = initPrice;
    }

    public String getInitDistance() {
        return initDistance;
    }

    public void setInitDistance(String initDistance) {
        this.initDistance = initDistance;
    }

    public String getMileagePrice() {
        return mileagePrice;
    }

    public void setMileagePrice(String mileagePrice) {
        this.mileagePrice = mileagePrice;
    }

    public String getDayDurPrice() {
        return dayDurPrice;
    }

    public void setDayDurPrice(String dayDurPrice) {
        this.dayDurPrice = dayDurPrice;
    }

    public String getNightDurPrice() {
        return nightDurPrice;
    }

    public void setNightDurPrice(String nightDurPrice) {
        this.nightDurPrice = nightDurPrice;
    }

    public String getReturnAddPrice() {
        return returnAddPrice;
    }

    public void setReturnAddPrice(String returnAddPrice) {
        this.returnAddPrice = returnAddPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDayStart() {
        return dayStart;
    }

    public void setDayStart(String dayStart) {
        this.dayStart = dayStart;
    }

    public String getDayEnd() {
        return dayEnd;
    }

    public void setDayEnd(String dayEnd) {
        this.dayEnd = dayEnd;
    }

    public String getOneDayLimit() {
        return oneDayLimit;
    }

    public void setOneDayLimit(String oneDayLimit) {
        this.oneDayLimit = oneDayLimit;
    }

    public String getHalfHour() {
        return halfHour;
    }

    public void setHalfHour(String halfHour) {
        this.halfHour = halfHour;
    }

    public String getLimitParkCoupon() {
        return limitParkCoupon;
    }

    public void setLimitParkCoupon(String limitParkCoupon) {
        this.limitParkCoupon = limitParkCoupon;
    }

    public String getMoreKilomePrice() {
        return moreKilomePrice;
    }

    public void setMoreKilomePrice(String moreKilomePrice) {
        this.moreKilomePrice = moreKilomePrice;
    }

    @Override
    public String toString() {
        // Prints id unquoted and each string field in single quotes, so a null field shows as
        // 'null' with quotes.
        return "CarPriceRule{" +
                "id=" + id +
                ", initPrice='" + initPrice + '\'' +
                ", initDistance='" + initDistance + '\'' +
                ", mileagePrice='" + mileagePrice + '\'' +
                ", dayDurPrice='" + dayDurPrice + '\'' +
                ", nightDurPrice='" + nightDurPrice + '\'' +
                ", returnAddPrice='" + returnAddPrice + '\'' +
                ", type='" + type + '\'' +
                ", dayStart='" + dayStart + '\'' +
                ", dayEnd='" + dayEnd + '\'' +
                ", oneDayLimit='" + oneDayLimit + '\'' +
                ", halfHour='" + halfHour + '\'' +
                ", limitParkCoupon='" + limitParkCoupon + '\'' +
                ", moreKilomePrice='" + moreKilomePrice + '\'' +
                '}';
    }
}
