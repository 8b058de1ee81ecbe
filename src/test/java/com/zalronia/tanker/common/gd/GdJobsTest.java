/*
 * Checks the location and walking-route helpers in the map area using Robolectric. The reported
 * fix is set through tanker.location.* system properties. Location is read from TankerApp's cached
 * fields and through a LocationClientManager callback. A walking route is searched from the cached
 * position to a marker, then drawn and cleared with WalkRouteOverlay. The singletons are reset
 * before each test and the properties are cleared afterwards, so tests do not share state.
 */
package com.zalronia.tanker.common.gd;

import static com.zalronia.tanker.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.common.gd.location.LocationService;
import com.zalronia.tanker.common.gd.location.util.LocationClientManager;
import com.zalronia.tanker.common.gd.location.util.TankerLocationError;
import com.zalronia.tanker.common.gd.route.WalkRouteOverlay;
import com.zalronia.tanker.common.gd.route2.WalkRouteListener;
import com.zalronia.tanker.common.gd.route2.WalkRouteManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * Location and walking-route jobs of the map area. TankerApp skips its set-up under Robolectric
 * (no process named com.zalronia.tanker), so its own location callback is not reached here: the
 * position is checked through LocationService, which writes the same TankerApp fields, and
 * through LocationClientManager.
 */
@RunWith(RobolectricTestRunner.class)
public class GdJobsTest {

    private AMapLocation located;
    private TankerLocationError locationError;
    private WalkRouteResult route;

    @Before
    public void setUp() {
        // Nulling the singletons makes each getInstance() in a test build a fresh manager.
        TankerApp.application = RuntimeEnvironment.getApplication();
        LocationClientManager.instance = null;
        WalkRouteManager.instance = null;
        // The fix the tests expect to receive carries these values.
        System.setProperty("tanker.location.lat", "31.2304");
        System.setProperty("tanker.location.lng", "121.4737");
        System.setProperty("tanker.location.city", "上海市");
    }

    @After
    public void tearDown() {
        // Stops the location client so no callback lands after the test. errorCode is cleared here
        // because only one test sets it.
        LocationClientManager.getInstance().stopLocation();
        System.clearProperty("tanker.location.lat");
        System.clearProperty("tanker.location.lng");
        System.clearProperty("tanker.location.city");
        System.clearProperty("tanker.location.errorCode");
    }

    @Test
    public void locationServiceKeepsReportedPosition() {
        // Zeroed first because waitFor treats any non-zero latitude as the sign that the service
        // has reported.
        TankerApp.latitude = 0;
        TankerApp.longitude = 0;
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        waitFor(() -> TankerApp.getLatitude() != 0);
        assertEquals(31.2304, TankerApp.getLatitude(), 1e-9);
        assertEquals(121.4737, TankerApp.getLongitude(), 1e-9);

        LocationClientManager.getInstance().requestLocation(callback());
        waitFor(() -> located != null);
        assertEquals("上海市", located.getCity());
        assertEquals(121.4737, located.getLongitude(), 1e-9);
    }

    @Test
    public void locationFailureGoesToErrorCallbackOnly() {
        // With this property set, the request ends in the error callback and located stays null.
        System.setProperty("tanker.location.errorCode", "12");
        LocationClientManager.getInstance().requestLocation(callback());
        waitFor(() -> locationError != null);
        assertNull(located);
    }

    @Test
    public void walkRouteFromCachedPositionToMarkerIsDrawnAndCleared() {
        // The cached position is the route's start. The car marker sits 0.009 degrees of latitude
        // further north.
        TankerApp.latitude = 30.5728;
        TankerApp.longitude = 104.0668;
        AMap aMap = new MapView(RuntimeEnvironment.getApplication()).getMap();
        Marker car = aMap.addMarker(new MarkerOptions().position(new LatLng(30.5818, 104.0668)));
        WalkRouteManager.getInstance().setOnRouterListener(routeListener());
        WalkRouteManager.getInstance().searchWalkRoute(car);
        waitFor(() -> route != null);

        WalkPath path = route.getPaths().get(0);
        // 0.009 degrees of latitude is about 1000.8 m.
        assertEquals(1000.8, path.getDistance(), 1.0);
        WalkRouteOverlay overlay = new WalkRouteOverlay(RuntimeEnvironment.getApplication(), aMap, path,
                route.getStartPos(), route.getTargetPos());
        overlay.drawRoute(Color.BLUE, 5);
        List<Polyline> lines = aMap.getPolylines();
        assertEquals(1, lines.size());
        List<LatLng> points = lines.get(0).getPoints();
        // The drawn line starts at the cached position and ends at the car marker.
        assertEquals(new LatLng(30.5728, 104.0668), points.get(0));
        assertEquals(car.getPosition(), points.get(points.size() - 1));

        // clear() removes the polyline but leaves the car marker on the map.
        overlay.clear();
        assertTrue(aMap.getPolylines().isEmpty());
        assertEquals(1, aMap.getMapScreenMarkers().size());
    }

    @Test
    public void failedOrEmptyWalkRouteIsNotForwarded() {
        WalkRouteListener listener = routeListener();
        // A null result with 1802, a null result with 1000, and a result with no paths are all
        // dropped, so route stays null.
        listener.onWalkRouteSearched(null, 1802);
        listener.onWalkRouteSearched(null, 1000);
        listener.onWalkRouteSearched(new WalkRouteResult(Collections.<WalkPath>emptyList(), null, null), 1000);
        assertNull(route);
    }

    private LocationClientManager.LocationCallback callback() {
        // Stores whichever callback fires into a field that waitFor and the assertions read.
        return new LocationClientManager.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation location) {
                located = location;
            }

            @Override
            public void onLocationError(TankerLocationError error) {
                locationError = error;
            }
        };
    }

    private WalkRouteListener routeListener() {
        // Only onWalkRouteFound is overridden. failedOrEmptyWalkRouteIsNotForwarded calls
        // onWalkRouteSearched directly to check what reaches it.
        return new WalkRouteListener() {
            @Override
            public void onWalkRouteFound(WalkRouteResult walkRouteResult) {
                route = walkRouteResult;
            }
        };
    }
}
