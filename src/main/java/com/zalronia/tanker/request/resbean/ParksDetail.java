/*
 * Holds one park record, a list of entry records and a list of price-rule records as a tree of
 * mutable beans, where each ListBean entry also carries its own nested rule object. Every method
 * in the file either returns a field or assigns one, so values are stored and read back exactly as
 * given, with no checks, copies or derived fields. Each class implements Serializable, so the
 * whole graph can be serialized together as long as the List instances placed in it are themselves
 * serializable. No class declares a serialVersionUID, so the runtime computes one from each
 * class's shape, and adding, removing or retyping a field changes it.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level container; a new instance has all three references null, so callers must set them or
 * null-check before dereferencing or iterating.
 */
public class ParksDetail implements Serializable {

    /**
     * Park-level record, null until setPark is called.
     */
    private ParkBean park;
    /**
     * Entry records of type ListBean; each element carries its own PricingRuleBoBean, which is a
     * different type from the PriceRuleBean elements of priceRule.
     */
    private List<ListBean> list;
    /**
     * Rules held at container level, separate from the per-entry pricingRuleBo objects; no code
     * here links an entry to any element of this list.
     */
    private List<PriceRuleBean> priceRule;

    public ParkBean getPark() {
        return park;
    }

    /**
     * Stores the reference as given, so later changes made through another reference to the same
     * ParkBean are visible here.
     */
    public void setPark(ParkBean parkBean) {
        this.park = parkBean;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this object's contents.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list instance; for the container to serialize, that instance's class must
     * implement Serializable, as ArrayList does.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Same sharing rule as getList: the live list is returned, or null if never set.
     */
    public List<PriceRuleBean> getPriceRule() {
        return priceRule;
    }

    /**
     * Kept by reference like setList; passing null clears the rules.
     */
    public void setPriceRule(List<PriceRuleBean> priceRuleBeans) {
        this.priceRule = priceRuleBeans;
    }

    /**
     * Flat rule record of sixteen fields mixing int and double; the int fields hold whole numbers
     * only, so arithmetic combining them with the double fields is promoted to double, e.g.
     * initPrice 10 plus mileagePrice 1.5 gives 11.5.
     */
    public static class PriceRuleBean implements Serializable {

        private int id;
        private int initPrice;
        private int initTime;
        private int initDistance;
        private double mileagePrice;
        private double dayDurPrice;
        private double nightDurPrice;
        /**
         * returnAddPrice and returnAddPricelimit are independent ints; setting one never adjusts
         * or bounds the other.
         */
        private int returnAddPrice;
        private int returnAddPricelimit;
        private int type;
        /**
         * dayStart and dayEnd take any int, including negatives or a start above the end, since
         * the setters store values unchanged.
         */
        private int dayStart;
        private int dayEnd;
        private int oneDayLimit;
        private int halfHour;
        private int limitParkCoupon;
        private double moreKilomePrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInitPrice() {
            return initPrice;
        }

        public void setInitPrice(int initPrice) {
            this.initPrice = initPrice;
        }

        public int getInitTime() {
            return initTime;
        }

        public void setInitTime(int initTime) {
            this.initTime = initTime;
        }

        public int getInitDistance() {
            return initDistance;
        }

        public void setInitDistance(int initDistance) {
            this.initDistance = initDistance;
        }

        public double getMileagePrice() {
            return mileagePrice;
        }

        public void setMileagePrice(double mileagePrice) {
            this.mileagePrice = mileagePrice;
        }

        public double getDayDurPrice() {
            return dayDurPrice;
        }

        public void setDayDurPrice(double dayDurPrice) {
            this.dayDurPrice = dayDurPrice;
        }

        public double getNightDurPrice() {
            return nightDurPrice;
        }

        public void setNightDurPrice(double nightDurPrice) {
            this.nightDurPrice = nightDurPrice;
        }

        public int getReturnAddPrice() {
            return returnAddPrice;
        }

        public void setReturnAddPrice(int returnAddPrice) {
            this.returnAddPrice = returnAddPrice;
        }

        /**
         * The lower-case l in Pricelimit is part of the accessor name, so JavaBeans introspection
         * reports the property as returnAddPricelimit; renaming the accessor changes that property
         * name.
         */
        public int getReturnAddPricelimit() {
            return returnAddPricelimit;
        }

        public void setReturnAddPricelimit(int returnAddPricelimit) {
            this.returnAddPricelimit = returnAddPricelimit;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDayStart() {
            return dayStart;
        }

        public void setDayStart(int dayStart) {
            this.dayStart = dayStart;
        }

        public int getDayEnd() {
            return dayEnd;
        }

        public void setDayEnd(int dayEnd) {
            this.dayEnd = dayEnd;
        }

        public int getOneDayLimit() {
            return oneDayLimit;
        }

        public void setOneDayLimit(int oneDayLimit) {
            this.oneDayLimit = oneDayLimit;
        }

        public int getHalfHour() {
            return halfHour;
        }

        public void setHalfHour(int halfHour) {
            this.halfHour = halfHour;
        }

        public int getLimitParkCoupon() {
            return limitParkCoupon;
        }

        public void setLimitParkCoupon(int limitParkCoupon) {
            this.limitParkCoupon = limitParkCoupon;
        }

        public double getMoreKilomePrice() {
            return moreKilomePrice;
        }

        public void setMoreKilomePrice(double moreKilomePrice) {
            this.moreKilomePrice = moreKilomePrice;
        }
    }

    /**
     * Entry record mixing typed fields with fields declared as Object (id, brand, bigPic, seatNum,
     * carDesc, deviceNum, imgUrl, floor, parkNo, parkingId, region, campusParkingId, packageFlag,
     * rebate); those accept any runtime type, so readers must check with instanceof or cast before
     * use.
     */
    public static class ListBean implements Serializable {

        /**
         * Declared as Object, unlike the int id in both rule classes, so comparing an entry id
         * with a rule id needs an explicit conversion.
         */
        private Object id;
        private int carNo;
        private Object brand;
        private String brandTxt;
        private String smallPic;
        private Object bigPic;
        /**
         * status, type and carType are plain ints with no allowed range enforced here.
         */
        private int status;
        private String plateNum;
        private int type;
        /**
         * Coordinates are doubles here, whereas ParkBean stores lon and lat as Strings, so moving
         * a value between the two needs parsing or formatting by the caller.
         */
        private double lon;
        private double lat;
        private Object seatNum;
        private String address;
        private int distance;
        private Object carDesc;
        /**
         * typeTxt and carTypeTxt are stored independently of type and carType; setting the int
         * does not update the text and vice versa.
         */
        private String typeTxt;
        private int carType;
        private String carTypeTxt;
        /**
         * Declared long rather than int, so it can hold values above 2147483647 without overflow.
         */
        private long lastReturnTime;
        private String stopTime;
        private int couponVal;
        /**
         * Being an int rather than a boolean it accepts any integer; its accessors getIsFixPark
         * and setIsFixPark give the JavaBeans property name isFixPark.
         */
        private int isFixPark;
        private Object deviceNum;
        private Object imgUrl;
        private Object floor;
        private Object parkNo;
        /**
         * returnLon and returnLat are separate from lon and lat; updating one pair leaves the
         * other unchanged.
         */
        private double returnLon;
        private double returnLat;
        private String parkingName;
        private Object parkingId;
        private Object region;
        private Object campusParkingId;
        private Object packageFlag;
        private Object rebate;
        /**
         * Each entry owns its own rule object, null until set; its fields mirror PriceRuleBean but
         * the two types are unrelated, so one cannot be assigned to a variable of the other.
         */
        private PricingRuleBoBean pricingRuleBo;
        private int engineFlag;
        private double billing;
        private String guard;
        /**
         * Separate from the mileagePrice inside pricingRuleBo; setting either leaves the other
         * untouched.
         */
        private double mileagePrice;

        public Object getId() {
            return id;
        }

        /**
         * Accepts any object, such as a boxed number or a string, and stores it without
         * conversion.
         */
        public void setId(Object id) {
            this.id = id;
        }

        public int getCarNo() {
            return carNo;
        }

        public void setCarNo(int carNo) {
            this.carNo = carNo;
        }

        public Object getBrand() {
            return brand;
        }

        public void setBrand(Object brand) {
            this.brand = brand;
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

        public Object getBigPic() {
            return bigPic;
        }

        public void setBigPic(Object bigPic) {
            this.bigPic = bigPic;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPlateNum() {
            return plateNum;
        }

        public void setPlateNum(String plateNum) {
            this.plateNum = plateNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public Object getSeatNum() {
            return seatNum;
        }

        public void setSeatNum(Object seatNum) {
            this.seatNum = seatNum;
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

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public Object getCarDesc() {
            return carDesc;
        }

        public void setCarDesc(Object carDesc) {
            this.carDesc = carDesc;
        }

        public String getTypeTxt() {
            return typeTxt;
        }

        public void setTypeTxt(String typeTxt) {
            this.typeTxt = typeTxt;
        }

        public int getCarType() {
            return carType;
        }

        public void setCarType(int carType) {
            this.carType = carType;
        }

        public String getCarTypeTxt() {
            return carTypeTxt;
        }

        public void setCarTypeTxt(String carTypeTxt) {
            this.carTypeTxt = carTypeTxt;
        }

        public long getLastReturnTime() {
            return lastReturnTime;
        }

        public void setLastReturnTime(long lastReturnTime) {
            this.lastReturnTime = lastReturnTime;
        }

        public String getStopTime() {
            return stopTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }

        public int getCouponVal() {
            return couponVal;
        }

        public void setCouponVal(int couponVal) {
            this.couponVal = couponVal;
        }

        public int getIsFixPark() {
            return isFixPark;
        }

        public void setIsFixPark(int isFixPark) {
            this.isFixPark = isFixPark;
        }

        public Object getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(Object deviceNum) {
            this.deviceNum = deviceNum;
        }

        public Object getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(Object imgUrl) {
            this.imgUrl = imgUrl;
        }

        public Object getFloor() {
            return floor;
        }

        public void setFloor(Object floor) {
            this.floor = floor;
        }

        public Object getParkNo() {
            return parkNo;
        }

        public void setParkNo(Object parkNo) {
            this.parkNo = parkNo;
        }

        public double getReturnLon() {
            return returnLon;
        }

        public void setReturnLon(double returnLon) {
            this.returnLon = returnLon;
        }

        public double getReturnLat() {
            return returnLat;
        }

        public void setReturnLat(double returnLat) {
            this.returnLat = returnLat;
        }

        public String getParkingName() {
            return parkingName;
        }

        public void setParkingName(String parkingName) {
            this.parkingName = parkingName;
        }

        public Object getParkingId() {
            return parkingId;
        }

        public void setParkingId(Object parkingId) {
            this.parkingId = parkingId;
        }

        public Object getRegion() {
            return region;
        }

        public void setRegion(Object region) {
            this.region = region;
        }

        public Object getCampusParkingId() {
            return campusParkingId;
        }

        public void setCampusParkingId(Object campusParkingId) {
            this.campusParkingId = campusParkingId;
        }

        public Object getPackageFlag() {
            return packageFlag;
        }

        public void setPackageFlag(Object packageFlag) {
            this.packageFlag = packageFlag;
        }

        public Object getRebate() {
            return rebate;
        }

        public void setRebate(Object rebate) {
            this.rebate = rebate;
        }

        /**
         * Returns the nested rule by reference, so calling its setters changes this entry's rule
         * in place.
         */
        public PricingRuleBoBean getPricingRuleBo() {
            return pricingRuleBo;
        }

        public void setPricingRuleBo(PricingRuleBoBean pricingRuleBo) {
            this.pricingRuleBo = pricingRuleBo;
        }

        public int getEngineFlag() {
            return engineFlag;
        }

        public void setEngineFlag(int engineFlag) {
            this.engineFlag = engineFlag;
        }

        public double getBilling() {
            return billing;
        }

        public void setBilling(double billing) {
            this.billing = billing;
        }

        public String getGuard() {
            return guard;
        }

        public void setGuard(String guard) {
            this.guard = guard;
        }

        public double getMileagePrice() {
            return mileagePrice;
        }

        public void setMileagePrice(double mileagePrice) {
            this.mileagePrice = mileagePrice;
        }

        /**
         * Nested inside ListBean, so code outside refers to it as
         * ParksDetail.ListBean.PricingRuleBoBean; it declares the same sixteen fields with the
         * same names and types as PriceRuleBean, and a field added to one class does not appear in
         * the other.
         */
        public static class PricingRuleBoBean implements Serializable {

            private int id;
            private int initPrice;
            private int initTime;
            private int initDistance;
            private double mileagePrice;
            private double dayDurPrice;
            private double nightDurPrice;
            private int returnAddPrice;
            private int returnAddPricelimit;
            private int type;
            private int dayStart;
            private int dayEnd;
            private int oneDayLimit;
            private int halfHour;
            private int limitParkCoupon;
            private double moreKilomePrice;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getInitPrice() {
                return initPrice;
            }

            public void setInitPrice(int initPrice) {
                this.initPrice = initPrice;
            }

            public int getInitTime() {
                return initTime;
            }

            public void setInitTime(int initTime) {
                this.initTime = initTime;
            }

            public int getInitDistance() {
                return initDistance;
            }

            public void setInitDistance(int initDistance) {
                this.initDistance = initDistance;
            }

            public double getMileagePrice() {
                return mileagePrice;
            }

            public void setMileagePrice(double mileagePrice) {
                this.mileagePrice = mileagePrice;
            }

            public double getDayDurPrice() {
                return dayDurPrice;
            }

            public void setDayDurPrice(double dayDurPrice) {
                this.dayDurPrice = dayDurPrice;
            }

            public double getNightDurPrice() {
                return nightDurPrice;
            }

            public void setNightDurPrice(double nightDurPrice) {
                this.nightDurPrice = nightDurPrice;
            }

            public int getReturnAddPrice() {
                return returnAddPrice;
            }

            public void setReturnAddPrice(int returnAddPrice) {
                this.returnAddPrice = returnAddPrice;
            }

            /**
             * As in PriceRuleBean, this accessor spelling yields the property name
             * returnAddPricelimit.
             */
            public int getReturnAddPricelimit() {
                return returnAddPricelimit;
            }

            public void setReturnAddPricelimit(int returnAddPricelimit) {
                this.returnAddPricelimit = returnAddPricelimit;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getDayStart() {
                return dayStart;
            }

            public void setDayStart(int dayStart) {
                this.dayStart = dayStart;
            }

            public int getDayEnd() {
                return dayEnd;
            }

            public void setDayEnd(int dayEnd) {
                this.dayEnd = dayEnd;
            }

            public int getOneDayLimit() {
                return oneDayLimit;
            }

            public void setOneDayLimit(int oneDayLimit) {
                this.oneDayLimit = oneDayLimit;
            }

            public int getHalfHour() {
                return halfHour;
            }

            public void setHalfHour(int halfHour) {
                this.halfHour = halfHour;
            }

            public int getLimitParkCoupon() {
                return limitParkCoupon;
            }

            public void setLimitParkCoupon(int limitParkCoupon) {
                this.limitParkCoupon = limitParkCoupon;
            }

            public double getMoreKilomePrice() {
                return moreKilomePrice;
            }

            public void setMoreKilomePrice(double moreKilomePrice) {
                this.moreKilomePrice = moreKilomePrice;
            }
        }
    }

    /**
     * Park-level record; pics is its only collection, and it is kept by reference like the
     * container's lists.
     */
    public static class ParkBean implements Serializable {

        private int id;
        private String parkingName;
        private String address;
        private int distance;
        /**
         * startTime and endTime are Strings, so no time format or ordering between them is checked
         * when they are set.
         */
        private String startTime;
        private String endTime;
        /**
         * lon and lat are Strings here, so no numeric format or range is checked on assignment.
         */
        private String lon;
        private String lat;
        /**
         * Field and accessors are spelled ower, giving the JavaBeans property name ower.
         */
        private int ower;
        private int supportTimeType;
        /**
         * parkCount, parkRemain and planNumber are independent ints; parkRemain can be set above
         * parkCount or below zero because the setters store any value.
         */
        private int parkCount;
        private int parkRemain;
        private int planNumber;
        private int duration;
        private String parkingEntrance;
        private String parkingExit;
        private String notice;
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

        /**
         * Returns the stored list directly; null when setPics was never called.
         */
        public List<String> getPics() {
            return pics;
        }

        /**
         * Keeps the given list reference; its elements are not inspected, so null strings may
         * appear in it.
         */
        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }
}
