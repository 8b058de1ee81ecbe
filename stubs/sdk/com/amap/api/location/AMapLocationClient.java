// Stand-in for AMap's AMapLocationClient: reports the position set in system properties, every interval.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The position comes from the system properties tanker.location.lat, tanker.location.lng and
 * tanker.location.city (default: 上海市 centre); tanker.location.errorCode other than 0 makes every
 * result a failure with that code. They are read at each report, on the main looper.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
            handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The first result is posted at once; later ones follow every option interval until stopped. */
    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("lbs");
        int errorCode = Integer.parseInt(System.getProperty("tanker.location.errorCode", "0"));
        if (errorCode != 0) {
            location.setErrorCode(errorCode);
            location.setErrorInfo("定位失败，错误码：" + errorCode);
            return location;
        }
        location.setLatitude(Double.parseDouble(System.getProperty("tanker.location.lat", "31.2304")));
        location.setLongitude(Double.parseDouble(System.getProperty("tanker.location.lng", "121.4737")));
        location.setCity(System.getProperty("tanker.location.city", "上海市"));
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
