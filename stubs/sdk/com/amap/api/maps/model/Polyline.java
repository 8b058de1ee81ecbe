// Stand-in for AMap's Polyline: a line drawn on the map.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> overlays;
    private final PolylineOptions options;

    /** overlays: the map's polyline list, which remove() takes this line out of. */
    public Polyline(List<Polyline> overlays, PolylineOptions options) {
        this.overlays = overlays;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void remove() {
        overlays.remove(this);
    }
}
