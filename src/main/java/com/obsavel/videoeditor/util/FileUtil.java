/*
 * Path and size helpers built on java.io.File, plus lookups that turn a uri into a path and read
 * manifest meta-data. The helpers that check for null accept it, and they report a missing file as
 * false, 0 or an empty name rather than throwing.
 */
package com.obsavel.videoeditor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

public class FileUtil {
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB"};

    public static boolean isFileExist(String path) {
        // A null path counts as absent, so the helpers built on this never construct a File from
        // null.
        return path != null && new File(path).exists();
    }

    /** The size in bytes, 0 for no file. */
    public static long getFileSize(String path) {
        return isFileExist(path) ? new File(path).length() : 0;
    }

    public static boolean deleteFile(String path) {
        // A missing file gives false, the same as a failed delete.
        return isFileExist(path) && new File(path).delete();
    }

    /** The last part of a path: "/a/clip.mp4" gives "clip.mp4"; null gives "". */
    public static String getFileName(String path) {
        return path == null ? "" : new File(path).getName();
    }

    /** The name without its extension: "/a/clip.mp4" gives "clip". */
    public static String getFileBaseName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading dot: ".nomedia" stays ".nomedia", while getFileExtension gives
        // "nomedia" for it.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The extension in lower case without the dot: "clip.MP4" gives "mp4"; none gives "". */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // Locale.US keeps lower-casing stable whatever the device language; "a.tar.gz" gives "gz".
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    public static String getParentPath(String path) {
        // Gives null when the path has no parent, as with "clip.mp4".
        return new File(path).getParent();
    }

    /**
     * A size for people: 1536 gives "1.50KB". The unit goes up to maxUnit at most (1024 * 1024L
     * stops at MB); negative sizes keep their sign.
     */
    public static String formatSize(long bytes, long maxUnit) {
        double value = bytes;
        long unit = 1;
        int i = 0;
        // The value is divided by 1024 while it is at least 1024, a larger unit exists and maxUnit
        // is not reached: 5368709120 with maxUnit 1024 * 1024L stops at MB and prints "5120.00MB".
        while (i < SIZE_UNITS.length - 1 && Math.abs(value) >= 1024 && unit < maxUnit) {
            value /= 1024;
            unit *= 1024;
            i++;
        }
        // Below 1024, the byte count prints as a whole number without decimals, as in "512B".
        return i == 0 ? bytes + SIZE_UNITS[0] : String.format(Locale.US, "%.2f%s", value, SIZE_UNITS[i]);
    }

    /** The file path behind a file: or content: uri, or null when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The cursor is closed in finally, so it is released even when reading fails.
            cursor.close();
        }
    }

    /** A meta-data value of the manifest's application, or def. */
    public static String getMetaData(Context context, String key, String def) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns values that are not text into text: an integer meta-data 5
                // comes back as "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return def;
    }
}
