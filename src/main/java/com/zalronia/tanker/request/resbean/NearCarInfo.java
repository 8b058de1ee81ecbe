/*
 * A serializable snapshot of what lies around a map position: a zoom level, parks with car counts,
 * individual cars with positions, and a radar reminder. Parks and cars are separate nested types,
 * and both carry coordinates as strings rather than numbers, so callers must parse them before
 * placing anything on a map. The parks list and the radar reminder have only getters, while the
 * car list can be replaced through setList.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;
import java.util.List;

public class NearCarInfo implements Serializable {
    /**
     * A plain int, so an absent zoom reads as 0.
     */
    private int zoom;
    private List<ParksBean> parks;
    private List<ListBean> list;
    private RadarRemindInfo radarRemindInfo;

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public List<ParksBean> getParks() {
        return parks;
    }

    /**
     * Returns the stored list reference itself, not a copy; it is null if no list was set.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public RadarRemindInfo getRadarRemindInfo() {
        return radarRemindInfo;
    }

    public static class ParksBean implements Serializable {
        private int id;
        /**
         * Coordinates are strings here, unlike the doubles in UsualAddr, so a missing value reads
         * as null and a non-numeric one fails only when parsed.
         */
        private String lon;
        private String lat;
        /**
         * Car count is an int, so an absent count reads as 0, the same as an empty park.
         */
        private int carNum;
        private int ower;
        private int isLimitPark;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getCarNum() {
            return carNum;
        }

        public void setCarNum(int carNum) {
            this.carNum = carNum;
        }

        public int getOwer() {
            return ower;
        }

        public void setOwer(int ower) {
            this.ower = ower;
        }

        public int getIsLimitPark() {
            return isLimitPark;
        }
    }

    public static class ListBean implements Serializable {
        /**
         * Car number is a string here, while RedCarDetail keeps carNo as an int, so a value passed
         * between the two needs converting.
         */
        private String carNo;
        private String lon;
        private String lat;

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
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
    }

    /**
     * remindType is a string, so comparisons must use string values such as "1", not ints.
     */
    public static class RadarRemindInfo implements Serializable {
        private String id;
        private String remindType;    //1 有车, 0 无车

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRemindType() {
            return remindType;
        }
    }
}
