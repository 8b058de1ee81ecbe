/*
 * Formats phone number strings by grouping, masking or extracting their digits.
 */
package com.zalronia.tanker.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneFormatUtils {

    /**
     * 切割电话号码 12345678901 -> 123 4567 8901
     *
     * @param phoneNum 手机字符串
     * @return 格式化后的电话号码
     */
    public static String addPhoneSpaces(String phoneNum) {
        StringBuilder stringBuilder = new StringBuilder(phoneNum);
        stringBuilder.insert(3, " ");
        // Runs after the first insert has shifted the text by one, so index 8 falls after the
        // original seventh character: "12345678901" becomes "123 4567 8901". Input shorter than 7
        // characters throws StringIndexOutOfBoundsException.
        stringBuilder.insert(8, " ");
        return stringBuilder.toString();
    }

    /**
     * 将电话号码的中间4位用*号替换掉
     *
     * @param phoneNum 手机字符串
     * @return 格式化后的电话号码
     */
    public static String maskPhone(String phoneNum) {
        String phoneFormat = null;
        if (PhoneValidator.isPhoneNumberValid(phoneNum)) {
            StringBuffer mStrBuffer = new StringBuffer(phoneNum);
            // Replaces indices 3–6 with four asterisks, giving "123****8901"; input that
            // PhoneValidator rejects yields null.
            mStrBuffer.replace(3, 7, "****");
            phoneFormat = mStrBuffer.toString();
        }
        return phoneFormat;
    }

    /**
     * 去掉非数字的字符，提取其中的数字
     */
    public static int extractDigits(String strPhone) {
        if (strPhone == null || strPhone.equals("")) return 0;
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(strPhone);
        // Strips every non-digit, so "(010) 1234" becomes 101234; a string with no digits or a
        // value over Integer.MAX_VALUE throws NumberFormatException.
        return Integer.parseInt(m.replaceAll("").trim());
    }

}
