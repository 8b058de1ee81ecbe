/*
 * Converts AMap search-service LatLonPoint coordinates to map LatLng values, one at a time or as a
 * list kept in the same order.
 */
package com.zalronia.tanker.common.gd.route;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径工具类
 */
class RouteUtils {
    public static int MAX_POINT_COUNT = 2048;

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Returns a new list; an empty input gives an empty list and a null input throws
     * NullPointerException.
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> latLonPoints) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint latLonPoint : latLonPoints) {
            latLngs.add(toLatLng(latLonPoint));
        }
        return latLngs;
    }
}
