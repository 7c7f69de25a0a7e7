/*
 * Builds a text block of device facts for a problem report: free and total memory, free and total
 * external storage, the default locale and the time-zone id.
 */
package com.obsavel.report;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device facts for a problem report, each on its own line.
 */
public class ReportInfo {

    public static String getDeviceInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memory);
        // Measures the primary external storage directory, not the app's own folder.
        StatFs storage = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Byte counts are divided by 1048576 with integer division, so 4294967296 bytes shows as
        // 4096 and any fraction of a megabyte is dropped.
        long mb = 1024 * 1024;
        // Every fact starts with a newline, the first one too, so the block can be added straight
        // after other report text.
        return "\nmemory=" + memory.availMem / mb + "/" + memory.totalMem / mb + "MB"
                + "\nstorage=" + storage.getAvailableBytes() / mb + "/" + storage.getTotalBytes() / mb + "MB"
                + "\nlocale=" + Locale.getDefault()
                + "\ntimezone=" + TimeZone.getDefault().getID();
    }
}
