/*
 * Rounds doubles to a given number of decimals through BigDecimal.
 */
package com.zalronia.tanker.utils;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * 四舍五入保留scale位小数, e.g. round(1.25, 1) = 1.3.
     */
    public static double round(double value, int scale) {
        // valueOf goes through the double's string form, so 2.675 is seen as exactly 2.675 and
        // rounds to 2.68 at scale 2.
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
