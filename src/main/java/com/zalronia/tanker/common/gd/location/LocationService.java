/*
 * Keeps the device location flowing into static fields on TankerApp while the service runs. On
 * Android O and later, onCreate promotes the service to the foreground with a minimal
 * notification. Each start command then spawns a thread that asks the shared LocationClientManager
 * singleton for updates, and every successful fix overwrites TankerApp.longitude and
 * TankerApp.latitude. onDestroy stops that shared client, which also ends updates for any other
 * user of the singleton.
 */
package com.zalronia.tanker.common.gd.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.common.gd.location.util.LocationClientManager;
import com.zalronia.tanker.common.gd.location.util.TankerLocationError;
import com.zalronia.tanker.utils.LogUtils;

public class LocationService extends Service {

    public static final String tag = LocationService.class.getSimpleName();

    /**
     * Set only once startLocationUpdates has run, so it stays null if the service is destroyed
     * before any start command; that is why onDestroy checks it.
     */
    private LocationClientManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Below Android O no channel or foreground notification is created, and the service runs
        // as a plain background service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "1";
            String CHANNEL_ONE_NAME = "com.zalronia.tanker";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // If the notification service is unavailable, the channel is not created and
            // startForeground is skipped.
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
                Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).build();
                startForeground(1, notification);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.error("LocationService", "onStartCommand executed");

        // A new thread is started on every start command, so repeated starts each call
        // requestLocation again on the same singleton client.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startLocationUpdates();
            }
        }).start();

        return super.onStartCommand(intent, flags, startId);
    }

    public void startLocationUpdates() {
        locationManager = LocationClientManager.getInstance();
        locationManager.requestLocation(new LocationClientManager.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                TankerApp.longitude = aMapLocation.getLongitude();
                TankerApp.latitude = aMapLocation.getLatitude();
            }

            @Override
            public void onLocationError(TankerLocationError error) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.stopLocation();
        }
    }
}
