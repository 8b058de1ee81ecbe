/*
 * Realm-persisted and Serializable record of one search hit: a name, an address, a logo type code
 * and a longitude/latitude pair. Instances order by name alone through compareTo. A sorted
 * collection therefore groups hits by name, whatever their address or coordinates.
 */
package com.zalronia.tanker.business.home.bean;

import android.support.annotation.NonNull;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class SearchResult implements RealmModel, Serializable,Comparable<SearchResult> {

    private String name;
    private String address;
    private int logoType;
    private double longitude;
    private double latitude;

    /**
     * Realm needs this public no-argument constructor to build instances.
     */
    public SearchResult() {
    }

    /**
     * Leaves logoType at 0. As in CalculateParams, longitude comes before latitude in the
     * parameters.
     */
    public SearchResult(String name, String address, double longitude, double latitude) {
        this.name = name;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public SearchResult(String name, String address, double longitude, double latitude, int logoType) {
        this.name = name;
        this.address = address;
        this.logoType = logoType;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public int getLogoType() {
        return logoType;
    }

    public void setLogoType(int logoType) {
        this.logoType = logoType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return "SearchResult{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", logoType=" + logoType +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }

    /**
     * Only the names are compared, and address, coordinates and logoType play no part. Equal names
     * give 0, and other pairs follow the natural order of the names.
     */
    @Override
    public int compareTo(@NonNull SearchResult searchResult) {
        // Both names must be non-null. A null name on this object throws NullPointerException on
        // this line, and a null name on the other object throws inside String.compareTo below.
        if (this.getName().equals(searchResult.getName())){
            return 0;
        }
        // String.compareTo works on UTF-16 code units, so case matters. Comparing "Park" with
        // "park" gives 'P' (80) minus 'p' (112) = -32, which places "Park" first.
        return this.getName().compareTo(searchResult.getName());
    }
}
