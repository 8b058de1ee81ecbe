/*
 * Carries the vehicle and cost details of an order between Android components as a Parcelable.
 * writeToParcel writes six strings, an int and then the nested TransCostlInfoBean. The protected
 * Parcel constructor, reached through CREATOR, reads them back in the same order, so both lists
 * must change together.
 */
package com.zalronia.tanker.request.resbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @描述 订单信息  订单中的车辆信息
 */

public class OrderInfo implements Parcelable {

    private String plateNum; // 车牌号
    private String typeTxt; // 车型
    private String seatNum; // 座位数
    private String brandTxt; // 品牌名称
    private String smallPic; // 小图
    private String bigPic; // 大图
    /**
     * Primitive int, so it is 0 when never set, and it is written with writeInt.
     */
    private int orderType;
    private TransCostlInfoBean transCostlInfo; // 费用详情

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

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public TransCostlInfoBean getTransCostlInfo() {
        return transCostlInfo;
    }

    public void setTransCostlInfo(TransCostlInfoBean transCostlInfo) {
        this.transCostlInfo = transCostlInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.plateNum);
        dest.writeString(this.typeTxt);
        dest.writeString(this.seatNum);
        dest.writeString(this.brandTxt);
        dest.writeString(this.smallPic);
        dest.writeString(this.bigPic);
        dest.writeInt(this.orderType);
        // writeParcelable stores the nested bean's class name before its contents. A null
        // transCostlInfo is written as a null marker that reads back as null.
        dest.writeParcelable(this.transCostlInfo, flags);
    }

    /**
     * Explicit no-arg constructor, needed because declaring the Parcel constructor removes the
     * implicit one.
     */
    public OrderInfo() {
    }

    protected OrderInfo(Parcel in) {
        this.plateNum = in.readString();
        this.typeTxt = in.readString();
        this.seatNum = in.readString();
        this.brandTxt = in.readString();
        this.smallPic = in.readString();
        this.bigPic = in.readString();
        this.orderType = in.readInt();
        // Passing TransCostlInfoBean's class loader lets the nested class be found by the name
        // written in writeToParcel. This read must stay last to match the write order.
        this.transCostlInfo = in.readParcelable(TransCostlInfoBean.class.getClassLoader());
    }

    /**
     * Android reads this public static field by name to rebuild single instances and arrays.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
