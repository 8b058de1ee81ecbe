/*
 * Wraps one AMapLocationClient in a lazily created, process-wide singleton. requestLocation
 * configures the client for continuous high-accuracy updates and starts it, turning each fix into
 * a success or error call on the caller's LocationCallback. stopLocation destroys the client and
 * clears the field, so the next requestLocation builds a fresh one.
 */
package com.zalronia.tanker.common.gd.location.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.utils.LogUtils;

public class LocationClientManager {

    public static final String tag = LocationClientManager.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile LocationClientManager instance;

    private AMapLocationClient client;

    private LocationClientManager() {
        client = new AMapLocationClient(TankerApp.getApplication());
    }

    public static final Object lock = new Object();

    public static LocationClientManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LocationClientManager();
                }
            }
        }
        return instance;
    }

    public void requestLocation(final LocationCallback callback) {
        // The client is null after stopLocation, so a request that follows a stop recreates it
        // instead of failing.
        if (null == client) {
            LogUtils.error(tag, "mLocationClient == null");
            client = new AMapLocationClient(TankerApp.getApplication());
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setSensorEnable(true);
        // Interval and HTTP timeout are in milliseconds: a fix is requested about every second,
        // and a network request is allowed 20 seconds.
        option.setInterval(1000);
        option.setHttpTimeOut(20000);
        option.setLocationCacheEnable(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // With a null callback, fixes are still received but dropped.
                if (callback != null) {
                    // An error code of 0 is treated as success; any other code is passed on,
                    // together with the library's error text, as a TankerLocationError.
                    if (aMapLocation.getErrorCode() == 0) {
                        callback.onLocationSuccess(aMapLocation);
                    } else {
                        callback.onLocationError(new TankerLocationError(
                                aMapLocation.getErrorInfo(), aMapLocation.getErrorCode()));
                    }
                }
            }
        });
        client.startLocation();
    }

    public void stopLocation() {
        if (client != null) {
            // Nulling the field after onDestroy makes repeated stopLocation calls do nothing and
            // forces requestLocation to build a new client.
            client.onDestroy();
            client = null;
        }
    }

    public interface LocationCallback {
        void onLocationSuccess(AMapLocation location);

        void onLocationError(TankerLocationError error);
    }
}
