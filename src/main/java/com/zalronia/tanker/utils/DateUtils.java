/*
 * Formats timestamps and durations into display strings and reads the current hour and minute. The
 * shared formatter fields feed formatDate(long, SimpleDateFormat). The helpers that read the clock
 * build a new formatter on each call, using the default time zone.
 */
package com.zalronia.tanker.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Shared instances meant to be passed to formatDate; the date-only dateFormat is the default
     * used by formatDate(long).
     */
    public static final SimpleDateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static final SimpleDateFormat timeMinuteFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat timeSecondFormat = new SimpleDateFormat("HH:mm:ss");

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd");
    public static final SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日");
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");


    public static String formatDate(long millS) {
        return formatDate(millS, dateFormat);
    }

    public static String formatDate(long millS, SimpleDateFormat format) {
        Date date = new Date(millS);
        return format.format(date);
    }

    public static String formatMinuteSecond(long millS) {
        Date date = new Date(millS);
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
        return dateFormat.format(date);
    }

    /**
     * 获取当前时区24小时中的哪一个小时  如 当前16:10 返回 16
     */
    public static int getCurrentHour() {
        long timeStamp = System.currentTimeMillis(); //获取系统当前时间戳
        SimpleDateFormat format = new SimpleDateFormat("HH");
        // "HH" yields 00–23, so the parsed value is 0 to 23.
        return Integer.parseInt(format.format(timeStamp));
    }

    public static int getCurrentMinute() {
        long timeStamp = System.currentTimeMillis(); //获取系统当前时间戳
        SimpleDateFormat format = new SimpleDateFormat("mm");
        return Integer.parseInt(format.format(timeStamp));
    }


    /**
     * 按需显示到天/小时/分
     */
    public static String formatMinutesDuration(int totalMinutes) {
        StringBuilder stringBuilder = new StringBuilder();
        // Splits into days, hours and minutes only when a unit is exceeded: 1500 gives "1天" plus
        // remainder 60, which is not over 60, so "1天60分钟"; 90 gives "1小时30分钟"; exactly 1440 gives
        // "24小时0分钟".
        if (totalMinutes > 24 * 60) {
            stringBuilder.append(totalMinutes / (24 * 60) + "天");
            totalMinutes %= (24 * 60);
            if (totalMinutes > 60) {
                stringBuilder.append(totalMinutes / 60 + "小时" + totalMinutes % 60 + "分钟");
            } else if (totalMinutes > 0) {
                stringBuilder.append(totalMinutes + "分钟");
            }
        } else if (totalMinutes > 60) {
            stringBuilder.append(totalMinutes / 60 + "小时" + totalMinutes % 60 + "分钟");
        } else {
            stringBuilder.append(totalMinutes + "分钟");
        }
        return stringBuilder.toString();
    }

    public static String getCompactDateTime() {
        long timeStamp = System.currentTimeMillis(); //获取系统当前时间戳
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(timeStamp);
    }

    /**
     * 格式化录音时长
     */
    public static String formatRecordDuration(long mRecordTime) {
        String mFormatTime = "00'00\"";
        // Takes seconds and renders M'SS": 5 gives 00'05", 75 gives 01'15", 700 gives 11'40"; zero
        // and negatives give 00'00".
        if (mRecordTime <= 0) {
            mFormatTime = "00'00\"";
        } else if (mRecordTime < 10) {
            mFormatTime = "00'0" + mRecordTime + "\"";
        } else if (mRecordTime < 60) {
            mFormatTime = "00'" + mRecordTime + "\"";
        } else if (mRecordTime < 600) {
            String stimeFormat = mRecordTime % 60 < 10 ? "0" + mRecordTime % 60 : String.valueOf(mRecordTime % 60);
            mFormatTime = "0" + mRecordTime / 60 + "'" + stimeFormat + "\"";
        } else {
            String stimeFormat = mRecordTime % 60 < 10 ? "0" + mRecordTime % 60 : String.valueOf(mRecordTime % 60);
            mFormatTime = +mRecordTime / 60 + "'" + stimeFormat + "\"";
        }
        return mFormatTime;
    }

}
