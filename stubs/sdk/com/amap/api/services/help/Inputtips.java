// Stand-in for AMap search's Inputtips: tips computed from the keyword and city, answered on the main looper.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Five tips named "<city><keyword>…", around the position set in the system properties
 * tanker.location.lat / tanker.location.lng (as the location client stand-in reports it). The city
 * is the query's, or tanker.location.city when the query has none. An empty keyword gives no tips.
 */
public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int resultCode);
    }

    private static final String[] SUFFIXES = {"", "东门", "西门", "停车场", "地铁站"};

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(computeTips(), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private List<Tip> computeTips() {
        List<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        if (keyword.isEmpty()) {
            return tips;
        }
        String city = query.getCity() == null || query.getCity().isEmpty()
                ? System.getProperty("tanker.location.city", "上海市") : query.getCity();
        double lat = Double.parseDouble(System.getProperty("tanker.location.lat", "31.2304"));
        double lng = Double.parseDouble(System.getProperty("tanker.location.lng", "121.4737"));
        // The keyword decides the direction the tips lie in, so one keyword always gives the same points.
        double angle = Math.toRadians(Math.abs(keyword.hashCode() % 360));
        for (int i = 0; i < SUFFIXES.length; i++) {
            double offset = 0.004 * (i + 1);
            String name = city + keyword + SUFFIXES[i];
            String address = city + keyword + "路" + (i + 1) * 10 + "号";
            String poiId = "B0" + Integer.toHexString(name.hashCode()).toUpperCase();
            tips.add(new Tip(poiId, name, address,
                    new LatLonPoint(lat + offset * Math.sin(angle + i), lng + offset * Math.cos(angle + i))));
        }
        return tips;
    }
}
