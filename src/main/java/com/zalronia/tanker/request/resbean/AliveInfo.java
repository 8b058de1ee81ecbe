/*
 * Describes one order as a serializable bean covering several groups of data. These are order and
 * car identity, start and car coordinates, and trip time, distance and fee text. It also holds a
 * cancel count, numeric flags, and nested BluetoothInfo and Park objects. Each field has a plain
 * getter and setter with no checks, so any value, null included, is stored as given, and a field
 * never set keeps its Java default of null, 0 or 0.0. AliveInfo implements Serializable and holds
 * BluetoothInfo and Park, so both nested classes implement it too.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;
import java.util.List;

public class AliveInfo implements Serializable {
    private String orderNo;
    private String carNo;
    /**
     * A raw int code; this class defines no constants for its values, so callers compare numbers.
     */
    private int status;
    /**
     * Kept as a String, unlike the int flags further down.
     */
    private String payFlag;
    private String plateNum;
    private String seatNum;
    private String brandTxt;
    private String typeTxt;
    private String carTypeTxt;
    /**
     * Start and car coordinates are doubles, while Park keeps lon and lat as Strings, so moving a
     * value between them needs parsing or formatting.
     */
    private double startLon;
    private double startLat;
    private double carLon;
    private double carLat;
    private String smallPic;
    private String address;
    private String parkingName;
    private String floor;
    /**
     * Text, not a number, unlike the int distance in Park.
     */
    private String distance;
    /**
     * A long count of seconds; it reads 0 when never set.
     */
    private long restSecond;
    private String travelTime;
    /**
     * estimateFee and travelDistance are strings kept as received; this class does no arithmetic
     * on them.
     */
    private String estimateFee;
    private String travelDistance;
    private int restCancelNum;
    private String opendoorTime;
    /**
     * An int rather than a boolean, so callers test its numeric value.
     */
    private int isFixPark;
    /**
     * Parking ids are Strings here, while Park.id is an int.
     */
    private String campusParkingId;
    private String parkingId;
    private int nightBilling;
    private int orderType;
    /**
     * Left out of toString below, so its pin and security code do not appear in that string.
     */
    private BluetoothInfo bluetoothInfo;
    private Park park;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(String payFlag) {
        this.payFlag = payFlag;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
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

    public double getStartLon() {
        return startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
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

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public long getRestSecond() {
        return restSecond;
    }

    public void setRestSecond(long restSecond) {
        this.restSecond = restSecond;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getEstimateFee() {
        return estimateFee;
    }

    public void setEstimateFee(String estimateFee) {
        this.estimateFee = estimateFee;
    }

    public String getTravelDistance() {
        return travelDistance;
    }

    public void setTravelDistance(String travelDistance) {
        this.travelDistance = travelDistance;
    }

    public int getRestCancelNum() {
        return restCancelNum;
    }

    public void setRestCancelNum(int restCancelNum) {
        this.restCancelNum = restCancelNum;
    }

    public String getOpendoorTime() {
        return opendoorTime;
    }

    public void setOpendoorTime(String opendoorTime) {
        this.opendoorTime = opendoorTime;
    }

    public int getIsFixPark() {
        return isFixPark;
    }

    public void setIsFixPark(int isFixPark) {
        this.isFixPark = isFixPark;
    }

    public String getCampusParkingId() {
        return campusParkingId;
    }

    public void setCampusParkingId(String campusParkingId) {
        this.campusParkingId = campusParkingId;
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

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getParkingId() {
        return parkingId;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public int getNightBilling() {
        return nightBilling;
    }

    public void setNightBilling(int nightBilling) {
        this.nightBilling = nightBilling;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public BluetoothInfo getBluetoothInfo() {
        return bluetoothInfo;
    }

    public void setBluetoothInfo(BluetoothInfo bluetoothInfo) {
        this.bluetoothInfo = bluetoothInfo;
    }

    public Park getPark() {
        return park;
    }

    public void setPark(Park park) {
        this.park = park;
    }

    @Override
    public String toString() {
        // Lists each scalar field and park through Park.toString, but not bluetoothInfo. smallPic
        // is printed without quotes, unlike the other strings.
        return "AliveInfo{" +
                "orderNo='" + orderNo + '\'' +
                ", carNo='" + carNo + '\'' +
                ", status=" + status +
                ", payFlag='" + payFlag + '\'' +
                ", plateNum='" + plateNum + '\'' +
                ", seatNum='" + seatNum + '\'' +
                ", brandTxt='" + brandTxt + '\'' +
                ", typeTxt='" + typeTxt + '\'' +
                ", carTypeTxt='" + carTypeTxt + '\'' +
                ", startLon=" + startLon +
                ", startLat=" + startLat +
                ", carLon=" + carLon +
                ", carLat=" + carLat +
                ", smallPic=" + smallPic +
                ", address='" + address + '\'' +
                ", parkingName='" + parkingName + '\'' +
                ", floor='" + floor + '\'' +
                ", distance='" + distance + '\'' +
                ", restSecond=" + restSecond +
                ", travelTime='" + travelTime + '\'' +
                ", estimateFee='" + estimateFee + '\'' +
                ", travelDistance='" + travelDistance + '\'' +
                ", restCancelNum=" + restCancelNum +
                ", opendoorTime='" + opendoorTime + '\'' +
                ", isFixPark=" + isFixPark +
                ", campusParkingId='" + campusParkingId + '\'' +
                ", parkingId='" + parkingId + '\'' +
                ", nightBilling=" + nightBilling +
                ", orderType=" + orderType +
                ", park=" + park +
                '}';
    }

    /**
     * Groups one numeric type with pin, MAC address, security code and name strings. It implements
     * Serializable so it can be serialized inside AliveInfo.
     */
    public static class BluetoothInfo implements Serializable {
        private int type;
        private String pinCode;
        private String macAddress;
        private String securityCode;
        private String bluetoothANAAA;
        private String bluetoothName;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPinCode() {
            return pinCode;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public String getSecurityCode() {
            return securityCode;
        }

        public void setSecurityCode(String securityCode) {
            this.securityCode = securityCode;
        }

        public String getBluetoothANAAA() {
            return bluetoothANAAA;
        }

        public void setBluetoothANAAA(String bluetoothANAAA) {
            this.bluetoothANAAA = bluetoothANAAA;
        }

        public String getBluetoothName() {
            return bluetoothName;
        }

        public void setBluetoothName(String bluetoothName) {
            this.bluetoothName = bluetoothName;
        }

        @Override
        public String toString() {
            // Includes pinCode and securityCode, so printing a BluetoothInfo directly shows them
            // even though AliveInfo.toString skips this object.
            return "BluetoothInfo{" +
                    "type=" + type +
                    ", pinCode='" + pinCode + '\'' +
                    ", macAddress='" + macAddress + '\'' +
                    ", securityCode='" + securityCode + '\'' +
                    ", bluetoothANAAA='" + bluetoothANAAA + '\'' +
                    ", bluetoothName='" + bluetoothName + '\'' +
                    '}';
        }
    }

    /**
     * Parking data: name, address, an int distance, coordinates as Strings, several counts, start
     * and end time strings, a duration, entrance, exit, notice and a picture list.
     */
    public static class Park implements Serializable {
        private int id;
        private String parkingName;
        private String address;
        private int distance;
        private String lon;
        private String lat;
        private int ower;
        private int supportTimeType;
        private int parkCount;
        /**
         * No check ties parkRemain to parkCount; each setter accepts any int, negatives included.
         */
        private int parkRemain;
        private int planNumber;
        /**
         * The time strings are stored unparsed, so their format is whatever the sender used.
         */
        private String startTime;
        private String endTime;
        private int duration;
        private String parkingEntrance;
        private String parkingExit;
        private String notice;
        /**
         * Stored and returned by reference, so changes made through getPics change this Park.
         * Serializing it also needs the list object itself to be serializable.
         */
        private List<String> pics;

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

        /**
         * Kept apart from getDistance but writes the same int field.
         */
        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public int getOwer() {
            return ower;
        }

        public void setOwer(int ower) {
            this.ower = ower;
        }

        public int getSupportTimeType() {
            return supportTimeType;
        }

        public void setSupportTimeType(int supportTimeType) {
            this.supportTimeType = supportTimeType;
        }

        public int getParkCount() {
            return parkCount;
        }

        public void setParkCount(int parkCount) {
            this.parkCount = parkCount;
        }

        public int getParkRemain() {
            return parkRemain;
        }

        public void setParkRemain(int parkRemain) {
            this.parkRemain = parkRemain;
        }

        public int getPlanNumber() {
            return planNumber;
        }

        public void setPlanNumber(int planNumber) {
            this.planNumber = planNumber;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getParkingEntrance() {
            return parkingEntrance;
        }

        public void setParkingEntrance(String parkingEntrance) {
            this.parkingEntrance = parkingEntrance;
        }

        public String getParkingExit() {
            return parkingExit;
        }

        public void setParkingExit(String parkingExit) {
            this.parkingExit = parkingExit;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        @Override
        public String toString() {
            // Prints every Park field, with pics shown through the list's own toString.
            return "Park{" +
                    "id=" + id +
                    ", parkingName='" + parkingName + '\'' +
                    ", address='" + address + '\'' +
                    ", distance=" + distance +
                    ", lon='" + lon + '\'' +
                    ", lat='" + lat + '\'' +
                    ", ower=" + ower +
                    ", supportTimeType=" + supportTimeType +
                    ", parkCount=" + parkCount +
                    ", parkRemain=" + parkRemain +
                    ", planNumber=" + planNumber +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", duration=" + duration +
                    ", parkingEntrance='" + parkingEntrance + '\'' +
                    ", parkingExit='" + parkingExit + '\'' +
                    ", notice='" + notice + '\'' +
                    ", pics=" + pics +
                    '}';
        }
    }
}
