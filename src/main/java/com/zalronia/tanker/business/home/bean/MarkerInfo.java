/*
 * Describes what one map marker stands for: flags for the kind of car, whether the spot is empty,
 * a park id, a car number and a car count. Four constructors cover different subsets of these. Any
 * flag a constructor does not take stays false. Apart from that, the class only stores and returns
 * values.
 */
package com.zalronia.tanker.business.home.bean;

import java.io.Serializable;

public class MarkerInfo implements Serializable{

    private boolean isRedBoxCar;
    private boolean isFixedPointCar;
    private boolean isLimitedCar;
    private boolean isEmpty;
    private int parkId;
    private String carNo;
    /**
     * Stored as given; no constructor or setter checks it against zero or negative values.
     */
    private int carCount;

    public MarkerInfo() {
    }

    /**
     * Leaves isEmpty false. Java picks the overload by argument types, so three booleans followed
     * by int, String and int select this constructor.
     */
    public MarkerInfo(boolean isRedBoxCar, boolean isFixedPointCar, boolean isLimitedCar, int parkId, String carNo, int carCount) {
        this.isRedBoxCar = isRedBoxCar;
        this.isFixedPointCar = isFixedPointCar;
        this.isLimitedCar = isLimitedCar;
        this.parkId = parkId;
        this.carNo = carNo;
        this.carCount = carCount;
    }

    /**
     * Sets isLimitedCar to false explicitly, and isEmpty stays false by default, so only the
     * red-box and fixed-point flags can be true.
     */
    public MarkerInfo(boolean isRedBoxCar, boolean isFixedPointCar, int parkId, String carNo, int carCount) {
        this.isRedBoxCar = isRedBoxCar;
        this.isFixedPointCar = isFixedPointCar;
        this.isLimitedCar = false;
        this.parkId = parkId;
        this.carNo = carNo;
        this.carCount = carCount;
    }

    /**
     * The only constructor that sets all four flags, including isEmpty.
     */
    public MarkerInfo(boolean isRedBoxCar, boolean isFixedPointCar, boolean isLimitedCar, boolean isEmpty, int parkId, String carNo, int carCount) {
        this.isRedBoxCar = isRedBoxCar;
        this.isFixedPointCar = isFixedPointCar;
        this.isLimitedCar = isLimitedCar;
        this.isEmpty = isEmpty;
        this.parkId = parkId;
        this.carNo = carNo;
        this.carCount = carCount;
    }

    /**
     * Among the flags, only isRedBoxCar is set; isFixedPointCar, isLimitedCar and isEmpty stay
     * false. For example, new MarkerInfo(true, 5, "A1", 2) gives a red-box car at park 5 with a
     * count of 2 and no other flag set.
     */
    public MarkerInfo(boolean isRedBoxCar, int parkId, String carNo, int carCount) {
        this.isRedBoxCar = isRedBoxCar;
        this.parkId = parkId;
        this.carNo = carNo;
        this.carCount = carCount;
    }

    public boolean isRedBoxCar() {
        return isRedBoxCar;
    }

    public void setRedBoxCar(boolean isRedBoxCar) {
        this.isRedBoxCar = isRedBoxCar;
    }

    public boolean isFixedPointCar() {
        return isFixedPointCar;
    }

    public void setFixedPointCar(boolean isFixedPointCar) {
        this.isFixedPointCar = isFixedPointCar;
    }

    public boolean isLimitedCar() {
        return isLimitedCar;
    }

    public void setLimitedCar(boolean isLimitedCar) {
        this.isLimitedCar = isLimitedCar;
    }

    public int getParkId() {
        return parkId;
    }

    public void setParkId(int parkId) {
        this.parkId = parkId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    @Override
    public String
    toString() {
        return "MarkerInfo{" +
                "isRedBoxCar=" + isRedBoxCar +
                ", isFixedPointCar=" + isFixedPointCar +
                ", isLimitedCar=" + isLimitedCar +
                ", isEmpty=" + isEmpty +
                ", parkId=" + parkId +
                ", carNo='" + carNo + '\'' +
                ", carCount=" + carCount +
                '}';
    }
}
