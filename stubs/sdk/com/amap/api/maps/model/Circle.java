// Stand-in for AMap's Circle: a circle drawn on the map.
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {

    private final List<Circle> overlays;
    private final CircleOptions options;

    /** overlays: the map's circle list, which remove() takes this circle out of. */
    public Circle(List<Circle> overlays, CircleOptions options) {
        this.overlays = overlays;
        this.options = options;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public double getRadius() {
        return options.getRadius();
    }

    public void remove() {
        overlays.remove(this);
    }
}
