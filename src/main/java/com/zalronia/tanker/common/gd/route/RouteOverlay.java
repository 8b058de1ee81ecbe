/*
 * Base class for route drawings on an AMap map: it keeps the polylines and markers it adds so
 * clear() can remove them from the map later. Subclasses assign aMap and the start and end points,
 * then add lines through addPolyline.
 */
package com.zalronia.tanker.common.gd.route;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zalronia.tanker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径的抽象对象，定义了路径的基本属性和接口。
 */
public class RouteOverlay {
    /**
     * Not assigned in this class; a subclass must set it before addPolyline is called.
     */
    protected AMap aMap;
    private Context context;
    protected List<Marker> markers = new ArrayList<>();
    protected List<Polyline> polylines = new ArrayList<>();
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;

    protected boolean visible = true;

    public RouteOverlay(Context context) {
        this.context = context;
    }

    /**
     * 清理路线及所有Marker点
     */
    public void clear() {
        // Removes the start and end markers if present, then each tracked marker and polyline, and
        // finally recycles the cached bitmaps.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        recycleBitmaps();
    }

    private Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5;

    /**
     * Recycles each non-null cached bitmap and nulls its field, so a second call finds nothing to
     * recycle.
     */
    private void recycleBitmaps() {
        if (this.bitmap1 != null) {
            this.bitmap1.recycle();
            this.bitmap1 = null;
        }
        if (this.bitmap2 != null) {
            this.bitmap2.recycle();
            this.bitmap2 = null;
        }
        if (this.bitmap3 != null) {
            this.bitmap3.recycle();
            this.bitmap3 = null;
        }
        if (this.bitmap4 != null) {
            this.bitmap4.recycle();
            this.bitmap4 = null;
        }
        if (this.bitmap5 != null) {
            this.bitmap5.recycle();
            this.bitmap5 = null;
        }
    }

    /**
     * Each call builds a new descriptor from the fixed point marker drawable.
     */
    protected BitmapDescriptor createFixedPointIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_fixed_point_marker);
    }

    /**
     * A null options argument is ignored, and only a polyline the map actually returns is tracked
     * for clear().
     */
    protected void addPolyline(PolylineOptions options) {
        if (options == null) {
            return;
        }
        Polyline polyline = aMap.addPolyline(options);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }
}
