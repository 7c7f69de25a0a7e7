// Replacement for the danmaku player library's helper (not served): time labels and the check that a probed video can be re-encoded.
package org.stagex.danmaku.helper;

import java.util.Locale;

public class SystemUtility {

    /**
     * "mm:ss" for a time in milliseconds, "h:mm:ss" from one hour on.
     */
    public static String getTimeMinSecFormt(int msec) {
        int seconds = Math.max(0, msec) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }

    /**
     * A video can be re-encoded when its probe found a picture size (wh[0] width, wh[1] height).
     */
    public static boolean isSupportVideoEnFormat(String path, int[] wh) {
        return wh != null && wh.length >= 2 && wh[0] > 0 && wh[1] > 0;
    }
}
