/*
 * Renders meters below 1000 (negatives included) as "N米", and larger values in kilometers.
 */
package com.zalronia.tanker.utils;

public class DistanceUtils {

    public static String formatDistance(int distance) {
        String distanceString = "0米";
        if (distance < 1000) {
            distanceString = String.valueOf(distance) + "米";
        } else {
            // 0.1 * distance / 100 equals distance / 1000, e.g. 1234 gives 1.234 before
            // NumberUtils.round to one decimal place.
            double kiloMeter = NumberUtils.round(0.1 * distance / 100, 1);
            distanceString = String.valueOf(kiloMeter) + "公里";
        }
        return distanceString;
    }

}
