/*
 * Holds one cost breakdown: trip charges, rental charges, coupon and package deductions, plus the
 * coupon and package lists that go with them. Most amounts are kept as strings and a few counters
 * and flags as ints, so no arithmetic happens here. The bean moves between Android components as a
 * Parcelable: writeToParcel flattens the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two sequences have to be kept
 * in step by hand.
 */
package com.zalronia.tanker.request.resbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TransCostlInfoBean implements Parcelable {


    /**
     * Amount and measurement fields stay null until set. Parcel.writeString and readString carry
     * null through a round trip, so a missing value comes back as null, not as an empty string.
     */
    private String initiateAmt;     // 起步费
    private String mileageAmt;      // 里程费
    private String timeAmt;         // 时间费
    private String nightTimeAmt;    // 夜间服务费
    private String longDistanceAmt; // 远途费
    private String minPrice;        // 最低消费
    private String amt;             // 基础费用
    private String totalAmt;        // 需支付费用
    private String travelTime;      // 行程时间
    private String travelDistance;  // 行程距离
    private String subtotalAmt;     // 小计
    /**
     * Kept as an int and parcelled with writeInt, so it reads back as 0 when it was never set.
     */
    private int isCancelCoupon;
    private String packageDeductAmt;// 抵扣费用
    private String returnCarCost;   // 还车费用
    /**
     * Kept as an int like isCancelCoupon, and defaults to 0 the same way.
     */
    private int packageFlag;
    private String packageType;
    private String usePackageName;  // 使用套餐名称
    private String couponOffset;    // 优惠券抵消金额
    private String couponAmt;       // 优惠券总金额
    private String couponId;        // 优惠券id

    private String rentFee;         // 租车费用
    private String overTimeAmt;     // 超时费
    private String rentMileageAmt;  // 超公里费
    private int rentDay;            // 租车天数

    /**
     * Parcelled with writeList and readList, so each element goes out with its type tag and is
     * read back using CouponlistBean's class loader.
     */
    private List<CouponlistBean> couponlist;
    /**
     * Parcelled as a typed list through PackagelistBean.CREATOR, so its elements carry no class
     * names in the parcel.
     */
    private List<PackagelistBean> packagelist;

    private String guard;    // 意外险
    private String rebateAmt;    // 返现金额

    public String getInitiateAmt() {
        return initiateAmt;
    }

    public void setInitiateAmt(String initiateAmt) {
        this.initiateAmt = initiateAmt;
    }

    public String getMileageAmt() {
        return mileageAmt;
    }

    public void setMileageAmt(String mileageAmt) {
        this.mileageAmt = mileageAmt;
    }

    public String getTimeAmt() {
        return timeAmt;
    }

    public void setTimeAmt(String timeAmt) {
        this.timeAmt = timeAmt;
    }

    public String getNightTimeAmt() {
        return nightTimeAmt;
    }

    public void setNightTimeAmt(String nightTimeAmt) {
        this.nightTimeAmt = nightTimeAmt;
    }

    public String getLongDistanceAmt() {
        return longDistanceAmt;
    }

    public void setLongDistanceAmt(String longDistanceAmt) {
        this.longDistanceAmt = longDistanceAmt;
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

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getTravelDistance() {
        return travelDistance;
    }

    public void setTravelDistance(String travelDistance) {
        this.travelDistance = travelDistance;
    }

    public String getSubtotalAmt() {
        return subtotalAmt;
    }

    public void setSubtotalAmt(String subtotalAmt) {
        this.subtotalAmt = subtotalAmt;
    }

    public int getIsCancelCoupon() {
        return isCancelCoupon;
    }

    public void setIsCancelCoupon(int isCancelCoupon) {
        this.isCancelCoupon = isCancelCoupon;
    }

    public String getPackageDeductAmt() {
        return packageDeductAmt;
    }

    public void setPackageDeductAmt(String packageDeductAmt) {
        this.packageDeductAmt = packageDeductAmt;
    }

    public String getUsePackageName() {
        return usePackageName;
    }

    public void setUsePackageName(String usePackageName) {
        this.usePackageName = usePackageName;
    }

    public String getReturnCarCost() {
        return returnCarCost;
    }

    public void setReturnCarCost(String returnCarCost) {
        this.returnCarCost = returnCarCost;
    }

    public int getPackageFlag() {
        return packageFlag;
    }

    public void setPackageFlag(int packageFlag) {
        this.packageFlag = packageFlag;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getCouponOffset() {
        return couponOffset;
    }

    public void setCouponOffset(String couponOffset) {
        this.couponOffset = couponOffset;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it also changes this bean.
     */
    public List<CouponlistBean> getCouponlist() {
        return couponlist;
    }

    /**
     * Stores the given reference as it is; a null list is allowed and is handled differently by
     * each list when parcelled.
     */
    public void setCouponlist(List<CouponlistBean> couponlist) {
        this.couponlist = couponlist;
    }

    public List<PackagelistBean> getPackagelist() {
        return packagelist;
    }

    public void setPackagelist(List<PackagelistBean> packagelist) {
        this.packagelist = packagelist;
    }

    public String getGuard() {
        return guard;
    }

    public void setGuard(String guard) {
        this.guard = guard;
    }

    public String getRebateAmt() {
        return rebateAmt;
    }

    public void setRebateAmt(String rebateAmt) {
        this.rebateAmt = rebateAmt;
    }

    public int getRentDay() {
        return rentDay;
    }

    public void setRentDay(int rentDay) {
        this.rentDay = rentDay;
    }

    public String getRentFee() {
        return rentFee;
    }

    public void setRentFee(String rentFee) {
        this.rentFee = rentFee;
    }

    public String getRentMileageAmt() {
        return rentMileageAmt;
    }

    public void setRentMileageAmt(String rentMileageAmt) {
        this.rentMileageAmt = rentMileageAmt;
    }

    public String getOverTimeAmt() {
        return overTimeAmt;
    }

    public void setOverTimeAmt(String overTimeAmt) {
        this.overTimeAmt = overTimeAmt;
    }

    /**
     * Returns 0 because none of the fields written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout, and the Parcel constructor depends on it. If a
        // field is added, removed or moved here without the same change there, every field after
        // it is read from the wrong place.
        dest.writeString(this.initiateAmt);
        dest.writeString(this.mileageAmt);
        dest.writeString(this.timeAmt);
        dest.writeString(this.nightTimeAmt);
        dest.writeString(this.longDistanceAmt);
        dest.writeString(this.minPrice);
        dest.writeString(this.amt);
        dest.writeString(this.totalAmt);
        dest.writeString(this.travelTime);
        dest.writeString(this.travelDistance);
        dest.writeString(this.subtotalAmt);
        // Ints sit between strings here, so the reader must call readInt at exactly this point.
        // Reading a string instead would misalign every later field.
        dest.writeInt(this.isCancelCoupon);
        dest.writeString(this.packageDeductAmt);
        dest.writeString(this.returnCarCost);
        dest.writeInt(this.packageFlag);
        dest.writeString(this.packageType);
        dest.writeString(this.usePackageName);
        dest.writeString(this.couponOffset);
        dest.writeString(this.couponAmt);
        dest.writeString(this.couponId);
        dest.writeString(this.guard);
        dest.writeString(this.rebateAmt);

        // The rental fields are written after guard and rebateAmt, even though they are declared
        // earlier. Follow this write order, not the declaration order, when changing the layout.
        dest.writeString(this.rentFee);
        dest.writeString(this.overTimeAmt);
        dest.writeString(this.rentMileageAmt);
        dest.writeInt(this.rentDay);

        // writeList writes a null list as a length of -1, and each element through writeValue.
        // Every element must therefore be a type that Parcel can write.
        dest.writeList(this.couponlist);
        // writeTypedList writes only the length and each element's own data. A null list is
        // written as -1.
        dest.writeTypedList(this.packagelist);
    }

    // reads fields in the same order as writeToParcel writes them
    protected TransCostlInfoBean(Parcel in) {
        this.initiateAmt = in.readString();
        this.mileageAmt = in.readString();
        this.timeAmt = in.readString();
        this.nightTimeAmt = in.readString();
        this.longDistanceAmt = in.readString();
        this.minPrice = in.readString();
        this.amt = in.readString();
        this.totalAmt = in.readString();
        this.travelTime = in.readString();
        this.travelDistance = in.readString();
        this.subtotalAmt = in.readString();
        this.isCancelCoupon = in.readInt();
        this.packageDeductAmt = in.readString();
        this.returnCarCost = in.readString();
        this.packageFlag = in.readInt();
        this.packageType = in.readString();
        this.usePackageName = in.readString();
        this.couponOffset = in.readString();
        this.couponAmt = in.readString();
        this.couponId = in.readString();
        this.guard = in.readString();
        this.rebateAmt = in.readString();

        this.rentFee = in.readString();
        this.overTimeAmt = in.readString();
        this.rentMileageAmt = in.readString();
        this.rentDay = in.readInt();

        // readList fills a list that already exists, so one is created first. If the writer saw a
        // null couponlist, the -1 length adds nothing, and the field comes back as an empty list
        // instead of null.
        this.couponlist = new ArrayList<CouponlistBean>();
        in.readList(this.couponlist, CouponlistBean.class.getClassLoader());
        // createTypedArrayList builds a fresh list and returns null for a -1 length. Unlike
        // couponlist, a null packagelist stays null after the round trip.
        this.packagelist = in.createTypedArrayList(PackagelistBean.CREATOR);
    }

    /**
     * Android finds this public static field by its name when it unparcels the class, so the field
     * must keep the name CREATOR.
     */
    public static final Creator<TransCostlInfoBean> CREATOR = new Creator<TransCostlInfoBean>() {
        @Override
        public TransCostlInfoBean createFromParcel(Parcel source) {
            // Hands the parcel to the protected constructor. That constructor reads from the
            // parcel's current position, so the parcel must hold data written by writeToParcel.
            return new TransCostlInfoBean(source);
        }

        @Override
        public TransCostlInfoBean[] newArray(int size) {
            // Only allocates the array; its slots start as null.
            return new TransCostlInfoBean[size];
        }
    };

    @Override
    public String toString() {
        // Builds a debug string. Its field order differs from the parcel order: rentMileageAmt is
        // listed before overTimeAmt here. It also quotes the int packageFlag and rentDay but not
        // isCancelCoupon.
        return "TransCostlInfoBean{" +
                "initiateAmt='" + initiateAmt + '\'' +
                ", mileageAmt='" + mileageAmt + '\'' +
                ", timeAmt='" + timeAmt + '\'' +
                ", nightTimeAmt='" + nightTimeAmt + '\'' +
                ", longDistanceAmt='" + longDistanceAmt + '\'' +
                ", minPrice='" + minPrice + '\'' +
                ", amt='" + amt + '\'' +
                ", totalAmt='" + totalAmt + '\'' +
                ", travelTime='" + travelTime + '\'' +
                ", travelDistance='" + travelDistance + '\'' +
                ", subtotalAmt='" + subtotalAmt + '\'' +
                ", isCancelCoupon=" + isCancelCoupon +
                ", packageDeductAmt='" + packageDeductAmt + '\'' +
                ", returnCarCost='" + returnCarCost + '\'' +
                ", packageFlag='" + packageFlag + '\'' +
                ", packageType='" + packageType + '\'' +
                ", usePackageName='" + usePackageName + '\'' +
                ", couponOffset='" + couponOffset + '\'' +
                ", couponAmt='" + couponAmt + '\'' +
                ", couponId='" + couponId + '\'' +
                ", guard='" + guard + '\'' +
                ", rebateAmt='" + rebateAmt + '\'' +

                ", rentFee='" + rentFee + '\'' +
                ", rentMileageAmt='" + rentMileageAmt + '\'' +
                ", overTimeAmt='" + overTimeAmt + '\'' +
                ", rentDay='" + rentDay + '\'' +

                '}';
    }
}
