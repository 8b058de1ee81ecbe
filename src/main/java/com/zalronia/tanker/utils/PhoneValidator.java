package com.zalronia.tanker.utils;

import java.util.regex.Pattern;

/**
 * 手机号码校验
 */
public class PhoneValidator {

    /**
     * 中国大陆手机号: 11 digits, starting 13x-19x.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * @param phone digits only (callers strip the display spaces); null is rejected
     */
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
