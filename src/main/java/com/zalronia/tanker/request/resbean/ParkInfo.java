package com.zalronia.tanker.request.resbean;

/**
 * A park's details for navigation: a nearby park and its distance.
 */
public class ParkInfo extends NearPark {
    private int distance;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
