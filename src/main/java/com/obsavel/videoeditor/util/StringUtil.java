/*
 * Null-tolerant string checks built on TextUtils.
 */
package com.obsavel.videoeditor.util;

import android.text.TextUtils;

public class StringUtil {

    /** Not null and not "". */
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** Only digits, at least one. */
    public static boolean isNumeric(String text) {
        // Checked for emptiness first because isDigitsOnly returns true for "" and fails on null.
        return isNotEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
