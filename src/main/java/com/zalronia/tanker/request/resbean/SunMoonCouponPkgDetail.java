/*
 * Holds four package quantities, three ints and one float mileage, set either through the
 * four-argument constructor or the setters, with a toString for printing them.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class SunMoonCouponPkgDetail implements Serializable {

    private int packageDayNum;
    private int packageNightNum;
    private int packageTimeMinute;
    /**
     * float keeps about seven significant digits, so 0.1f prints as 0.1 yet is not exact in
     * arithmetic.
     */
    private float packageMileage;

    /**
     * Leaves every field at zero, so a default instance prints its values as 0 and 0.0.
     */
    public SunMoonCouponPkgDetail() {
    }

    /**
     * The first three parameters are all ints, so passing them in a different order compiles
     * without error and stores them crossed.
     */
    public SunMoonCouponPkgDetail(int packageDayNum, int packageNightNum, int packageTimeMinute,
        float packageMileage) {
        this.packageDayNum = packageDayNum;
        this.packageNightNum = packageNightNum;
        this.packageTimeMinute = packageTimeMinute;
        this.packageMileage = packageMileage;
    }

    public int getPackageDayNum() {
        return packageDayNum;
    }

    public void setPackageDayNum(int packageDayNum) {
        this.packageDayNum = packageDayNum;
    }

    public int getPackageNightNum() {
        return packageNightNum;
    }

    public void setPackageNightNum(int packageNightNum) {
        this.packageNightNum = packageNightNum;
    }

    public int getPackageTimeMinute() {
        return packageTimeMinute;
    }

    public void setPackageTimeMinute(int packageTimeMinute) {
        this.packageTimeMinute = packageTimeMinute;
    }

    public float getPackageMileage() {
        return packageMileage;
    }

    public void setPackageMileage(float packageMileage) {
        this.packageMileage = packageMileage;
    }

    @Override
    public String toString() {
        return "SunMoonCouponPkgDetail{" +
            "packageDayNum=" + packageDayNum +
            ", packageNightNum=" + packageNightNum +
            ", packageTimeMinute=" + packageTimeMinute +
            ", packageMileage=" + packageMileage +
            '}';
    }
}
