/*
 * Carries the inputs of one calculation as a Serializable value: a tag, the tapped marker's
 * details, a pair of coordinates, a second pair of current coordinates, start and destination
 * search results, a car type code and a boolean flag. Callers fill it through a constructor or the
 * setters and read it back through the getters. No method checks or derives anything, so each
 * value is stored exactly as given. The nested MarkerInfo and SearchResult types are both declared
 * Serializable as well, so they go along when this object is serialized.
 */
package com.zalronia.tanker.business.home.bean;

import java.io.Serializable;

public class CalculateParams implements Serializable{

    private String tag;
    private MarkerInfo markerInfo;
    /**
     * Paired with longitude below. Both constructors take longitude first and latitude second, the
     * reverse of this field order, so positional arguments must follow the parameter list and not
     * the fields.
     */
    private double latitude;
    private double longitude;
    /**
     * Filled only by the ten-argument constructor or by the setters. The eight-argument
     * constructor leaves this field and currentLon at 0.0.
     */
    private double currentLat;
    private double currentLon;
    private SearchResult startPoint;
    private SearchResult desPoint;
    private int currentCarType;
    private boolean isKeySelf;

    public CalculateParams() {
    }

    /**
     * Leaves currentLat and currentLon at 0.0, so a reader cannot tell an unset current position
     * from a real point at 0,0.
     */
    public CalculateParams(String tag, MarkerInfo markerInfo, double longitude, double latitude, SearchResult startPoint, SearchResult desPoint, int currentCarType, boolean isKeySelf) {
        this.tag = tag;
        this.markerInfo = markerInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.startPoint = startPoint;
        this.desPoint = desPoint;
        this.currentCarType = currentCarType;
        this.isKeySelf = isKeySelf;
    }

    /**
     * Takes the current position as currentLon then currentLat, again longitude before latitude.
     * Because all four coordinates are doubles, swapping any pair compiles and silently stores the
     * values in the wrong fields.
     */
    public CalculateParams(String tag, MarkerInfo markerInfo, double longitude, double latitude, double currentLon, double currentLat, SearchResult startPoint, SearchResult desPoint, int currentCarType, boolean isKeySelf) {
        this.tag = tag;
        this.markerInfo = markerInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.currentLat = currentLat;
        this.currentLon = currentLon;
        this.startPoint = startPoint;
        this.desPoint = desPoint;
        this.currentCarType = currentCarType;
        this.isKeySelf = isKeySelf;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public MarkerInfo getMarkerInfo() {
        return markerInfo;
    }

    public void setMarkerInfo(MarkerInfo markerInfo) {
        this.markerInfo = markerInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public SearchResult getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(SearchResult startPoint) {
        this.startPoint = startPoint;
    }

    public SearchResult getDesPoint() {
        return desPoint;
    }

    public void setDesPoint(SearchResult desPoint) {
        this.desPoint = desPoint;
    }

    public int getCurrentCarType() {
        return currentCarType;
    }

    public void setCurrentCarType(int currentCarType) {
        this.currentCarType = currentCarType;
    }

    public boolean isKeySelf() {
        return isKeySelf;
    }

    public void setKeySelf(boolean keySelf) {
        isKeySelf = keySelf;
    }

    public double getCurrentLat() {
        return currentLat;
    }

    public void setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
    }

    public double getCurrentLon() {
        return currentLon;
    }

    public void setCurrentLon(double currentLon) {
        this.currentLon = currentLon;
    }

    @Override
    public String toString() {
        return "CalculateParams{" +
                "tag='" + tag + '\'' +
                ", markerInfo=" + markerInfo +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", currentLat=" + currentLat +
                ", currentLon=" + currentLon +
                ", startPoint=" + startPoint +
                ", desPoint=" + desPoint +
                ", currentCarType=" + currentCarType +
                ", isKeySelf=" + isKeySelf +
                '}';
    }
}
