/*
 * Thin wrappers over android.util.Log at debug, info and error levels, plus formatters that turn
 * arrays into text for log lines.
 */
package com.obsavel.videoeditor.tool;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's logger. A null tag is logged under "LogUtil".
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "LogUtil";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so a call always logs a line.
        Log.d(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    /** "[a, b]", or "null". */
    public static String formatStrings(String[] values) {
        return Arrays.toString(values);
    }

    /** "[1, 2]", or "null". */
    public static String formatInts(int[] values) {
        return Arrays.toString(values);
    }
}
