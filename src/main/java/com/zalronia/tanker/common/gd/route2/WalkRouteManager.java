/*
 * Runs asynchronous walking-route searches from the current coordinates held on TankerApp to a map
 * marker. A lazily created singleton holds one RouteSearch. Callers register a listener with
 * setOnRouterListener, then call searchWalkRoute or searchWalkRouteMode, and the result arrives
 * later on that listener.
 */
package com.zalronia.tanker.common.gd.route2;

import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.zalronia.tanker.base.TankerApp;

public class WalkRouteManager {

    public static volatile WalkRouteManager instance;

    private static final Object lock = new Object();

    /**
     * Shared by every caller of the singleton, so all callers share its listener as well.
     */
    private RouteSearch mRouteSearch;

    private WalkRouteManager() {
        initRouteSearch();
    }

    public static WalkRouteManager getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new WalkRouteManager();
                }
            }
        }
        return instance;
    }

    private void initRouteSearch() {
        mRouteSearch = new RouteSearch(TankerApp.getApplication());
    }

    public void setOnRouterListener(RouteSearch.OnRouteSearchListener listener) {
        mRouteSearch.setRouteSearchListener(listener);
    }

    /**
     * Shorthand for mode 0, which searchWalkRouteMode maps to RouteSearch.WalkDefault.
     */
    public void searchWalkRoute(Marker marker) {
        searchWalkRouteMode(marker, 0);
    }

    public void searchWalkRouteMode(Marker marker, int routeMode) {
        double latitude = TankerApp.getLatitude();
        double longitude = TankerApp.getLongitude();

        LatLonPoint startPoint = new LatLonPoint(latitude, longitude);
        LatLonPoint endPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        // Zero selects WalkDefault; any other value is passed to the query unchanged.
        int mode = (routeMode == 0) ? RouteSearch.WalkDefault : routeMode;
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mode);

        // Returns at once; the outcome is delivered later to the listener registered through
        // setOnRouterListener.
        mRouteSearch.calculateWalkRouteAsyn(query);
    }
}
