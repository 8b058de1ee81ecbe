/*
 * Realm model for a saved home address with the same five fields as CompanyAddress: an id, a name,
 * a text address, a longitude and a latitude, matching the table DbMigration creates. The public
 * getters and setters never touch the fields directly but call the realmGet$/realmSet$ pair from
 * the proxy interface, so that a managed Realm subclass overriding those methods reads and writes
 * stored values. It is Serializable as well.
 */
package com.zalronia.tanker.common.cache.db.model;

import io.realm.RealmObject;
import io.realm.HomeAddressRealmProxyInterface;

import java.io.Serializable;

public class HomeAddress extends RealmObject implements HomeAddressRealmProxyInterface, Serializable {

    //  id
    private long _id;
    //  名字
    private String name;
    //  地址
    private String address;
    //  经度
    private double longitude;
    //  纬度
    private double latitude;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public HomeAddress() {
    }

    /**
     * Builds an unmanaged object with _id fixed at 0; only realmSet$_id can change the id later,
     * as no public setter exists.
     */
    public HomeAddress(String name, String address, double longitude, double latitude) {
        realmSet$_id(0);
        realmSet$name(name);
        realmSet$address(address);
        realmSet$longitude(longitude);
        realmSet$latitude(latitude);
    }

    public long get_id() {
        return realmGet$_id();
    }


    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }


    /**
     * Builds the text through the realmGet$ accessors, not the fields, so a managed object shows
     * its stored values; a null name or address prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "HomeAddress{" +
                "_id=" + realmGet$_id() +
                ", name='" + realmGet$name() + '\'' +
                ", address='" + realmGet$address() + '\'' +
                ", longitude=" + realmGet$longitude() +
                ", latitude=" + realmGet$latitude() +
                '}';
    }

    /**
     * On an unmanaged object these accessors simply read and write the private fields.
     */
    @Override
    public long realmGet$_id() {
        return this._id;
    }

    @Override
    public String realmGet$address() {
        return this.address;
    }

    @Override
    public double realmGet$latitude() {
        return this.latitude;
    }

    @Override
    public double realmGet$longitude() {
        return this.longitude;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$_id(long id) {
        this._id = id;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;

    }


}
