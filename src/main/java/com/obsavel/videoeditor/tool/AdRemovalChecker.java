/*
 * Wraps one private SharedPreferences file with typed getters and setters, one key string per
 * setting, and asks BillingManager whether the remove-ads product is owned. Every write uses
 * apply, so the value is in memory at once and reaches disk later, and a read right after a write
 * sees it. Some defaults are fixed here and others come from the caller's def argument. The home
 * guide flag alone lives in another store, the application's tips preferences.
 */
package com.obsavel.videoeditor.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsavel.billing.core.BillingManager;
import com.obsavel.videoeditor.VideoEditorApplication;

/**
 * The app's settings store (one SharedPreferences file), and the check whether the user bought
 * the removal of ads.
 */
public class AdRemovalChecker {
    private static final String PREFS_NAME = "app_settings";
    /** The in-app product that removes the ads. */
    private static final String SKU_REMOVE_ADS = "vidcompact.remove.ads";

    /**
     * Package-visible, so other classes of this package read the same file; the platform keeps one
     * instance per name, so repeated calls are cheap.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        // apply, not commit: the write is asynchronous and its failure is not reported to the
        // caller.
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Whether the remove-ads product was bought. */
    public static boolean isAdRemoved(Context context) {
        // Counts as owned only when the billing manager hands back exactly this SKU; null or any
        // other string counts as not bought.
        return SKU_REMOVE_ADS.equals(BillingManager.getInstance().getPurchasedSku(context, SKU_REMOVE_ADS));
    }

    /** "true" while the home screen (MainActivity) runs, "false" once it is gone. */
    public static String getMainActivityFlag(Context context) {
        // Stored as the text "true" or "false", not as a boolean; a missing key reads "false".
        return prefs(context).getString("main_activity_flag", "false");
    }

    public static void setFlag(Context context, String flag) {
        prefs(context).edit().putString("main_activity_flag", flag).apply();
    }

    /** Records whether the update badge of versionCode is still to be shown. */
    public static void saveUpdateFlag(Context context, int versionCode, boolean show) {
        // There is one key per version code; e.g. version 12 uses "update_flag_12", so a new
        // version starts with no record.
        putBoolean(context, "update_flag_" + versionCode, show);
    }

    /** Whether the home screen's guide is still to be shown (until it is seen, or the tips are reset). */
    public static boolean isShowHomeGuide(Context context) {
        return VideoEditorApplication.getTipsPreferences().getBoolean("main_menu", true);
    }

    /** 0 manual, 1 fast, 2 HD, 3 1080p. */
    public static int getExportQuality(Context context, int def) {
        // def is returned when the key was never written, so each caller chooses its own default.
        return getInt(context, "export_quality", def);
    }

    public static void setExportQuality(Context context, int quality) {
        putInt(context, "export_quality", quality);
    }

    /** The index in set_path_list: 0 the phone's storage, 1 the SD card. */
    public static int getOutputPathIndex(Context context, int def) {
        return getInt(context, "output_path_index", def);
    }

    public static void setOutputPathIndex(Context context, int index) {
        putInt(context, "output_path_index", index);
    }

    /** Records the output folder in effect; custom tells a folder the user picked from the default one. */
    public static void updateOutputPath(Context context, boolean custom, String dir) {
        // Both values go in one edit, so the folder and its custom flag are stored together.
        prefs(context).edit().putString("output_path", dir).putBoolean("output_path_custom", custom).apply();
    }

    /** 0 background, 1 foreground. */
    public static int getExportMode(Context context, int def) {
        return getInt(context, "export_mode", def);
    }

    public static void setExportMode(Context context, int mode) {
        putInt(context, "export_mode", mode);
    }

    /** 0 manual, 1 crop, 2 fit. */
    public static int getSquareMode(Context context) {
        return getInt(context, "square_mode", 0);
    }

    public static void setSquareMode(Context context, int mode) {
        putInt(context, "square_mode", mode);
    }

    /** 0 on, 1 off. */
    public static int getWatermarkMode(Context context) {
        return getInt(context, "watermark_mode", 0);
    }

    public static void setWatermarkMode(Context context, int mode) {
        putInt(context, "watermark_mode", mode);
    }

    /** 1 white, 2 black, 3 blurred. */
    public static void setVideoBackground(Context context, int type) {
        putInt(context, "video_background", type);
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean("push_enabled", true);
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        putBoolean(context, "push_enabled", enabled);
    }

    public static boolean isHwAccelerationEnabled(Context context) {
        return prefs(context).getBoolean("hw_acceleration", false);
    }

    public static void setHwAccelerationEnabled(Context context, boolean enabled) {
        putBoolean(context, "hw_acceleration", enabled);
    }

    /** 0 the scan is not offered, 1 on, 2 off. */
    public static int getFileScanMode(Context context) {
        // Reads 1, on, when the key was never set.
        return getInt(context, "file_scan_mode", 1);
    }

    public static void setFileScanMode(Context context, int mode) {
        putInt(context, "file_scan_mode", mode);
    }

    /** 0 keep the selected part, 1 delete it. */
    public static int getTrimOption(Context context) {
        return getInt(context, "trim_option", 0);
    }

    public static void setTrimOption(Context context, int option) {
        putInt(context, "trim_option", option);
    }

    /**
     * These are fixed values and are not kept in the preferences.
     */
    public static String getQqGroupKey() {
        return "sampleapp";
    }

    public static String getQqGroupNumber() {
        return "100000000";
    }

    public static String getWechatAccount() {
        return "sampleapp";
    }
}
