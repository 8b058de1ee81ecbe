/*
 * Realm model for a saved company address: an id, a name, a text address and a longitude/latitude
 * pair, matching the table created in DbMigration. Each field sits behind a realmGet$/realmSet$
 * pair from the proxy interface, and the public getters and setters go only through that pair, so
 * a managed Realm subclass that overrides them reads and writes the database instead of the plain
 * fields. The class is also Serializable.
 */
package com.zalronia.tanker.common.cache.db.model;

import io.realm.RealmObject;
import io.realm.CompanyAddressRealmProxyInterface;

import java.io.Serializable;

public class CompanyAddress extends RealmObject implements CompanyAddressRealmProxyInterface, Serializable {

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
    public CompanyAddress() {

    }

    /**
     * Builds an unmanaged object with _id set to 0; there is no public id setter, so realmSet$_id
     * is the only way to change it.
     */
    public CompanyAddress(String name, String address, double longitude, double latitude) {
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
     * On an unmanaged object these accessors just read and write the private fields.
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
