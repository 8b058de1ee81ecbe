/*
 * error and info forward a tag and message to writeLog, marking them with the level character 'e'
 * or 'i'. The static fields hold a log directory under external storage, a file name, a level, a
 * sequence number and date formatters.
 */
package com.zalronia.tanker.utils;

import android.os.Environment;

import java.text.SimpleDateFormat;

public class LogUtils {
    /**
     * Resolved once, when the class is loaded.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();

    private static Boolean logEnabled = false;
    private static char logLevel = 'v';
    private static String logDirectory = externalStorageDir + "/Insurance/";
    private static int logSequence = 0;
    private static String logFileName = "Log.txt";
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void error(String tag, String content) {
        writeLog(tag, content, 'e');
    }

    public static void info(String tag, String content) {
        writeLog(tag, content, 'i');
    }

    private static void writeLog(String tag, String content, char logType) {
    }
}
