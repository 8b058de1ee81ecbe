/*
 * Hands navigation off to an external map app through a URI intent. The Baidu path converts both
 * endpoints with convertCoordinate, picks a walking or driving mode from policy, and fills the
 * origin and destination into the BAIDU_NAV template. The Gaode path sends only the destination,
 * unconverted, to the com.autonavi.minimap package, with a mode code chosen from policy. Both
 * start the activity in a new task, so a non-activity Context can be passed.
 */
package com.zalronia.tanker.common.gd.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalronia.tanker.request.reqbean.TkLocation;
import com.zalronia.tanker.utils.LogUtils;

public class MapNavigator {


    public static final String tag = MapNavigator.class.getSimpleName();

    // 百度导航
    private static final String BAIDU_NAV = "baidumap://map/direction?&origin=%1$s,%2$s&destination=%3$s,%4$s&mode=";

    // 高德导航跳转
    private static final String GAODE_NAVI_SCHEME = "amapuri://route/plan?sourceApplication=tanker" +
            // 终点纬度
            "&dlat=%1$s" +
            // 终点经度
            "&dlon=%2$s" +
            "&dev=0" +
            // 导航类型
            "&t=";


    /**
     * 启动百度地图进行导航
     */
    public static void navigateWithBaiduMap(Context context,
                                            // 起点
                                            TkLocation from,
                                            // 终点
                                            TkLocation to,
                                            // 应用名称
                                            String AppChannelName,
                                            // 策略
                                            int policy) {
        // 百度坐标系
        double[] origin = convertCoordinate(from); // 火星坐标系转换为百度坐标系
        double[] destination = convertCoordinate(to); // 火星坐标系转换为百度坐标系

        // Policy 2 selects driving; policy 1 and every other value fall back to walking.
        String strategy = "";
        switch (policy) {
            case 1:
                strategy = "walking";
                break;
            case 2:
                strategy = "driving";
                break;
            default:
                strategy = "walking";
                break;
        }

        // The mode word is appended after the template's trailing "mode=", so the format call
        // fills only the four coordinate placeholders: origin latitude, origin longitude,
        // destination latitude, destination longitude.
        String urlDrivingOrWalking = BAIDU_NAV + strategy;

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(String.format(urlDrivingOrWalking,
                // 起点 纬度
                String.valueOf(origin[0]),
                // 起点 经度
                String.valueOf(origin[1]),
                // 终点 纬度
                String.valueOf(destination[0]),
                // 终点 经度
                String.valueOf(destination[1])
        )));
        // No exception is caught here, so if no app handles the URI, the ActivityNotFoundException
        // reaches the caller, unlike in navigateWithGaodeMap.
        context.startActivity(intent);
    }


    /**
     * 启动高德进行导航
     *
     * @param to             终点 TkLocation
     * @param AppChannelName 当前 App 渠道
     */
    public static void navigateWithGaodeMap(Context context,
                                            // 终点
                                            TkLocation to,
                                            // 应用名称
                                            String AppChannelName,
                                            // 策略
                                            int policy

    ) {
        try {
            String strategy = "";
            // Policy 1 and any unrecognised value produce strategy "2"; only policy 2 produces
            // "0".
            switch (policy) {
                case 1:
                    strategy = "2";
                    break;
                case 2:
                    strategy = "0";
                    break;
                default:
                    strategy = "2";
                    break;
            }


            // The strategy is appended after the trailing "t=", and format then fills the
            // destination latitude and longitude placeholders in that order.
            String uri = GAODE_NAVI_SCHEME + strategy;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The intent is restricted to this package, so if it is not installed startActivity
            // throws, and the catch below logs the error instead of letting it propagate.
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(String.format(uri,
                    // 终点纬度
                    String.valueOf(to.getLat()),
                    // 终点经度
                    String.valueOf(to.getLon())
            )));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(tag, "startGD: ================================>e:" + e.getLocalizedMessage());
        }
    }


    /**
     * 将 TkLocation（火星坐标系）转换为百度坐标系，返回 [纬度, 经度]
     */
    private static double[] convertCoordinate(TkLocation current) {
        double[] results = new double[2];
        double x = current.getLon();
        double y = current.getLat();

        // The conversion goes through polar form: z is the distance of (lon, lat) from the origin
        // and theta is its angle, each nudged by a small sine or cosine term scaled by x_pi. The
        // result is then turned back into Cartesian form and shifted by fixed offsets.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        // Index 0 is latitude, from the sine component plus 0.0060, and index 1 is longitude, from
        // the cosine component plus 0.0065, matching the placeholder order BAIDU_NAV expects. For
        // input (0, 0), z is 0, so the result is just the offsets, [0.0060, 0.0065].
        results[0] = z * Math.sin(theta) + 0.0060;
        results[1] = z * Math.cos(theta) + 0.0065;
        return results;
    }

}
