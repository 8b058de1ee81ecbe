/*
 * Small static helpers for the AMap map view and its style asset. Two of them build map objects
 * from a longitude-then-latitude pair, swapping to the latitude-first order that LatLng takes.
 * copyStyleFile copies the bundled style.data asset into the app's files directory and returns the
 * destination path.
 */
package com.zalronia.tanker.common.gd.navigation;

import android.content.Context;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.zalronia.tanker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MapUtils {

    /**
     * 创建固定点标记
     *
     * @param lng 经度
     * @param lat 纬度
     */
    public static MarkerOptions createMarkerOptions(double lng, double lat) {
        // 构建Marker
        MarkerOptions markerOptions = new MarkerOptions();
        // Every marker uses the same fixed-point drawable; only the position varies.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_fixed_point_marker));
        // LatLng takes latitude first, so the arguments are passed in the reverse order of the
        // method's parameters.
        markerOptions.position(new LatLng(lat, lng));
        return markerOptions;
    }


    /**
     * 创建镜头更新
     *
     * @param lng 经度
     * @param lat 纬度
     * @param zo  缩放
     */
    public static CameraUpdate createCameraUpdate(double lng, double lat, float zo) {
        // 构建CameraPosition
        CameraPosition pos = new CameraPosition(new LatLng(lat, lng), zo, 0, 0);
        // Tilt and bearing are both 0, so the camera looks straight down with north up, at zoom
        // zo.
        return CameraUpdateFactory.newCameraPosition(pos);
    }

    /**
     * 将 assets 中的 style.data 复制到应用文件目录，返回目标路径
     */
    public static String copyStyleFile(Context c) {
        InputStream in = null;
        FileOutputStream fout = null;
        String filePath = null;
        try {
            in = c.getAssets().open("style.data");
            // The whole asset goes into one buffer sized from available(). It is filled by
            // repeated reads and written with one write.
            int length = in.available();
            byte[] buffer = new byte[length];
            int total = 0;
            int count;
            // The loop ends when the buffer is full or when read returns 0 or -1. For a 500-byte
            // asset read as 300 and then 200 bytes, total reaches 500 and the loop stops.
            while (total < length && (count = in.read(buffer, total, length - total)) > 0) {
                total += count;
            }
            filePath = c.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/style.data");
            // An existing copy is deleted and recreated, so each call overwrites it with the
            // current asset contents.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fout = new FileOutputStream(file);
            // Only the bytes actually read are written, so a short read produces a shorter file
            // rather than one padded with trailing zeros.
            fout.write(buffer, 0, total);
        } catch (IOException e) {
            // The error is printed and not rethrown, so callers get a return value even when the
            // copy did not complete.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (fout != null) {
                    fout.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filePath + "/style.data";
    }
}
