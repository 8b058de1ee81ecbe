// Stand-in for AMap's MyLocationStyle: how the current-location dot is drawn.
package com.amap.api.maps.model;

/**
 * Settings are only stored; nothing here draws the dot, unlike AMap.
 */
public class MyLocationStyle {

    private int myLocationType;
    private float strokeWidth;
    private int radiusFillColor;
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }
}
