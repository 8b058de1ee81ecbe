/*
 * Groups a zoom level with the list of map MarkerOptions that belong to it, as one Serializable
 * value.
 */
package com.zalronia.tanker.business.home.bean;

import com.amap.api.maps.model.MarkerOptions;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeMarkerOption implements Serializable{

    private int zoom;
    private ArrayList<MarkerOptions> markerOptionsList;

    public HomeMarkerOption() {
    }

    public HomeMarkerOption(int zoom, ArrayList<MarkerOptions> markerOptionsList) {
        this.zoom = zoom;
        this.markerOptionsList = markerOptionsList;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also changes this object.
     * The setter keeps the caller's list in the same way.
     */
    public ArrayList<MarkerOptions> getMarkerOptionsList() {
        return markerOptionsList;
    }

    public void setMarkerOptionsList(ArrayList<MarkerOptions> markerOptionsList) {
        this.markerOptionsList = markerOptionsList;
    }

    @Override
    public String toString() {
        return "HomeMarkerOption{" +
                "zoom=" + zoom +
                ", markerOptionsList=" + markerOptionsList +
                '}';
    }
}
