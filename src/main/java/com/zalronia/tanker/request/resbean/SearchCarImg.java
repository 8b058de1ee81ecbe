package com.zalronia.tanker.request.resbean;

/**
 * The parking photos of a car, with where it is parked.
 */
public class SearchCarImg extends ReturnCarInfo {
    private String address;
    private String parkingName;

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
}
