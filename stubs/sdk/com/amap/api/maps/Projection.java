// Stand-in for AMap's Projection: the visible region worked out from the camera and the view size.
package com.amap.api.maps;

import android.util.DisplayMetrics;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {

    private final CameraPosition camera;
    private final MapView mapView;

    Projection(CameraPosition camera, MapView mapView) {
        this.camera = camera;
        this.mapView = mapView;
    }

    /** 256-dp tiles, 2^zoom of them round the world; a view not yet laid out counts as the screen. */
    public VisibleRegion getVisibleRegion() {
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        int widthPx = mapView.getWidth() > 0 ? mapView.getWidth() : metrics.widthPixels;
        int heightPx = mapView.getHeight() > 0 ? mapView.getHeight() : metrics.heightPixels;
        double degreesPerDp = 360.0 / (256.0 * Math.pow(2, camera.zoom));
        double halfLng = widthPx / metrics.density * degreesPerDp / 2;
        double halfLat = heightPx / metrics.density * degreesPerDp
                * Math.cos(Math.toRadians(camera.target.latitude)) / 2;
        double lat = camera.target.latitude;
        double lng = camera.target.longitude;
        return new VisibleRegion(new LatLng(lat - halfLat, lng - halfLng), new LatLng(lat - halfLat, lng + halfLng),
                new LatLng(lat + halfLat, lng - halfLng), new LatLng(lat + halfLat, lng + halfLng));
    }
}
