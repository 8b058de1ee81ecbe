/*
 * Draws one walking route on the map as a single polyline: the constructor stores the map, the
 * planned path and the converted start and end points, and drawRoute joins the start point, every
 * step's points and the end point into one line.
 */
package com.zalronia.tanker.common.gd.route;

import android.content.Context;
import android.support.annotation.ColorInt;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

/**
 * 用于显示一条步行路线上的规划结果
 */
public class WalkRouteOverlay extends RouteOverlay {
    private PolylineOptions polylineOptions;
    private BitmapDescriptor routeIcon = null;

    private WalkPath walkPath;// 路径规划方案

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start,
                            LatLonPoint end) {
        super(context);
        this.aMap = amap;
        this.walkPath = path;
        startPoint = RouteUtils.toLatLng(start);
        endPoint = RouteUtils.toLatLng(end);
    }

    /**
     * 添加步行路线到地图中。
     */
    public void drawRoute(@ColorInt int color, float width) {
        // Options are rebuilt on each call, so drawing again starts a fresh line rather than
        // extending the previous one.
        initOptions(color, width);
        try {
            List<WalkStep> walkPaths = walkPath.getSteps();
            polylineOptions.add(startPoint);
            for (int i = 0; i < walkPaths.size(); i++) {
                WalkStep step = walkPaths.get(i);
                addStep(step);
            }
            polylineOptions.add(endPoint);
            addRouteToMap();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void addStep(WalkStep step) {
        polylineOptions.addAll(RouteUtils.toLatLngList(step.getPolyline()));
    }

    private void initOptions(@ColorInt int color, float width) {
        // The icon is created on the first call only and kept for later calls.
        if (routeIcon == null) {
            routeIcon = createFixedPointIcon();
        }
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(color).width(width);
    }

    private void addRouteToMap() {
        addPolyline(polylineOptions);
    }
}
