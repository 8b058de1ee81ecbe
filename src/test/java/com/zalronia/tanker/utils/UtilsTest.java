package com.zalronia.tanker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class UtilsTest {

    static class Pair<A, B> {
    }

    static class Owner extends Pair<StringBuilder, ArrayList<String>> {
    }

    static class RawOwner extends Pair {
    }

    @Test
    public void phoneValidatorAcceptsOnlyElevenDigitMobiles() {
        assertTrue(PhoneValidator.isPhoneNumberValid("13800138000"));
        assertTrue(PhoneValidator.isPhoneNumberValid("19912345678"));
        assertFalse(PhoneValidator.isPhoneNumberValid(null));
        assertFalse(PhoneValidator.isPhoneNumberValid(""));
        assertFalse(PhoneValidator.isPhoneNumberValid("12800138000"));
        assertFalse(PhoneValidator.isPhoneNumberValid("23800138000"));
        assertFalse(PhoneValidator.isPhoneNumberValid("1380013800"));
        assertFalse(PhoneValidator.isPhoneNumberValid("138001380001"));
        assertFalse(PhoneValidator.isPhoneNumberValid("138 0013 8000"));
        // maskPhone masks only numbers the validator accepts
        assertEquals("138****8000", PhoneFormatUtils.maskPhone("13800138000"));
        assertNull(PhoneFormatUtils.maskPhone("12345678901"));
    }

    @Test
    public void createInstancePicksTheTypeArgumentAtIndex() throws Exception {
        assertTrue(TypeUtils.createInstance(new Owner(), 0) instanceof StringBuilder);
        assertTrue(TypeUtils.createInstance(new Owner(), 1) instanceof ArrayList);
        try {
            TypeUtils.createInstance(new RawOwner(), 0);
            throw new AssertionError("raw superclass must fail");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void distanceRoundsKilometresHalfUp() {
        assertEquals("999米", DistanceUtils.formatDistance(999));
        assertEquals("1.3公里", DistanceUtils.formatDistance(1250));
        assertEquals("2.0公里", DistanceUtils.formatDistance(2049));
    }
}
