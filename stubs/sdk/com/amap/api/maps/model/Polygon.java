// Stand-in for AMap's Polygon: an area on the map with a real point-in-polygon test.
package com.amap.api.maps.model;

import java.util.List;

public final class Polygon {

    private final List<Polygon> overlays;
    private final PolygonOptions options;
    private boolean visible = true;

    /** overlays: the map's polygon list, which remove() takes this polygon out of. */
    public Polygon(List<Polygon> overlays, PolygonOptions options) {
        this.overlays = overlays;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    /** Ray casting along the latitude line through the point (longitude as x, latitude as y). */
    public boolean contains(LatLng point) {
        List<LatLng> points = options.getPoints();
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        overlays.remove(this);
    }
}
