/*
 * Pins two formatters. maskPhone gives null for a number the validator rejects. formatDistance
 * shows metres below 1000 and otherwise kilometres to one decimal rounded half up, so 1250 m
 * becomes 1.3 and 2049 m becomes 2.0.
 */
package com.zalronia.tanker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void maskPhoneMasksOnlyNumbersTheValidatorAccepts() {
        assertEquals("138****8000", PhoneFormatUtils.maskPhone("13800138000"));
        assertNull(PhoneFormatUtils.maskPhone("12345678901"));
    }

    @Test
    public void distanceRoundsKilometresHalfUp() {
        assertEquals("999米", DistanceUtils.formatDistance(999));
        assertEquals("1.3公里", DistanceUtils.formatDistance(1250));
        assertEquals("2.0公里", DistanceUtils.formatDistance(2049));
    }
}
