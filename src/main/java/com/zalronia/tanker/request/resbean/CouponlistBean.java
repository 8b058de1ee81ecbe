/*
 * Carries one coupon entry between Android components as a Parcelable. writeToParcel flattens the
 * ten fields in a fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so both lists must be changed together. Other code can also
 * build an instance with the no-arg constructor and setters, and toString gives a readable dump.
 */
package com.zalronia.tanker.request.resbean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponlistBean implements Parcelable {

    private String couponId;
    private String value;
    private String condAmt;
    private String endTime;
    private String startTime;
    private String disName;
    /**
     * maxGain and orderNo are primitive ints, so they default to 0 and are written with writeInt
     * rather than writeString.
     */
    private int maxGain;
    private int orderNo;
    private String rebate; // 优惠券打几折
    private String maxDeduct;

    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit no-arg
     * constructor.
     */
    public CouponlistBean() {
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCondAmt() {
        return condAmt;
    }

    public void setCondAmt(String condAmt) {
        this.condAmt = condAmt;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public int getMaxGain() {
        return maxGain;
    }

    public void setMaxGain(int maxGain) {
        this.maxGain = maxGain;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getMaxDeduct() {
        return maxDeduct;
    }

    public void setMaxDeduct(String maxDeduct) {
        this.maxDeduct = maxDeduct;
    }

    @Override
    public String toString() {
        // Unlike the other string fields, rebate and maxDeduct are printed without quotes.
        return "CouponlistBean{" +
                "couponId='" + couponId + '\'' +
                ", value='" + value + '\'' +
                ", condAmt='" + condAmt + '\'' +
                ", endTime='" + endTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", disName='" + disName + '\'' +
                ", maxGain=" + maxGain +
                ", orderNo=" + orderNo +
                ", rebate=" + rebate +
                ", maxDeduct=" + maxDeduct +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors, which holds
        // because only strings and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a wire contract. The Parcel constructor reads by position, so reordering
        // or inserting a field here without the same change there shifts every later value into
        // the wrong field.
        dest.writeString(this.couponId);
        dest.writeString(this.value);
        dest.writeString(this.condAmt);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
        dest.writeString(this.disName);
        dest.writeInt(this.maxGain);
        dest.writeInt(this.orderNo);
        dest.writeString(this.rebate);
        dest.writeString(this.maxDeduct);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. For example, the seventh and eighth reads
     * are readInt calls matching maxGain and orderNo.
     */
    protected CouponlistBean(Parcel in) {
        this.couponId = in.readString();
        this.value = in.readString();
        this.condAmt = in.readString();
        this.endTime = in.readString();
        this.startTime = in.readString();
        this.disName = in.readString();
        this.maxGain = in.readInt();
        this.orderNo = in.readInt();
        this.rebate = in.readString();
        this.maxDeduct = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances, including arrays via
     * newArray.
     */
    public static final Creator<CouponlistBean> CREATOR = new Creator<CouponlistBean>() {
        @Override
        public CouponlistBean createFromParcel(Parcel source) {
            return new CouponlistBean(source);
        }

        @Override
        public CouponlistBean[] newArray(int size) {
            return new CouponlistBean[size];
        }
    };
}
