/*
 * Gathers facts about the app and the device for logs and checks: package version, build fields,
 * CPU details parsed from /proc and /sys, network type, locale tags and storage paths. Most
 * methods read the system on every call and keep nothing. Only initScreenSize writes: it fills
 * VideoEditorApplication's screen fields, which code such as HomeAdvDialog reads for sizing, so it
 * must run before those readers. File reads fail soft, and a missing or unreadable file gives null
 * or "N/A" instead of an exception.
 */
package com.obsavel.videoeditor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.storage.ExportPathUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Facts about the app and the device.
 */
public class AppInfoUtil {
    /** The largest video file the app takes: 4 GB, the most a FAT32 card holds. */
    private static final long MAX_VIDEO_FILE_SIZE = 4L * 1024 * 1024 * 1024 - 1;

    /** App version, device and OS in one line, a label for the analytics events. */
    public static String getAppInfo() {
        // Reads VideoEditorApplication.appContext, so it works only once that is set; a missing
        // version name leaves the "ver:" part empty.
        return "ver:" + getVersionName(VideoEditorApplication.appContext) + " model:" + getPhoneModel()
                + " os:" + getOsVersion();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed lookup and an unset versionName both give "", never null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 stands for a failed lookup.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic record only, which already holds versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Reads the screen's size into VideoEditorApplication's screen fields. */
    public static void initScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        VideoEditorApplication.screenWidth = dm.widthPixels;
        VideoEditorApplication.screenHeight = dm.heightPixels;
        VideoEditorApplication.density = dm.density;
        // getIdentifier returns 0 when the platform has no such dimension, so the height falls
        // back to 0 rather than reading resource 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        VideoEditorApplication.statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The primary ABI, e.g. "armeabi-v7a", "arm64-v8a" or "x86_64". */
    public static String getCpuArchi() {
        // The first entry is the ABI the device prefers.
        return Build.SUPPORTED_ABIS[0];
    }

    /** The processor's name from /proc/cpuinfo, else the hardware's name. */
    public static String getCpuName() {
        // "Processor" is tried first and then "model name"; the match is case-sensitive, so a
        // lowercase "processor : 0" line does not count. When neither line exists, Build.HARDWARE
        // is used.
        String name = readCpuInfo("Processor");
        if (name == null) {
            name = readCpuInfo("model name");
        }
        return name != null ? name : Build.HARDWARE;
    }

    /** The instruction set extensions from /proc/cpuinfo ("Features" or "flags"). */
    public static String getCpuCommand() {
        String features = readCpuInfo("Features");
        // With neither key present, String.valueOf turns the null into the text "null".
        return features != null ? features : String.valueOf(readCpuInfo("flags"));
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Frequencies of the first core in kHz, "N/A" when the system does not tell. */
    public static String getMaxCpuFreq() {
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public static String getMinCpuFreq() {
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
    }

    public static String getCurCpuFreq() {
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    }

    /** The value of the first "key : value" line of /proc/cpuinfo whose key starts with key. */
    private static String readCpuInfo(String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            // Each call reopens the file and scans it from the top, stopping at the first match.
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // The key matches as a prefix and the colon must not be the first character:
                // "Features\t: fp asimd" gives "fp asimd" after trim.
                if (line.startsWith(key) && colon > 0) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (IOException e) {
            // An unreadable file is logged and treated as lacking the key.
            e.printStackTrace();
        }
        return null;
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            // An empty file also gives "N/A", so callers see one value for any missing reading.
            return line != null ? line.trim() : "N/A";
        } catch (IOException e) {
            return "N/A";
        }
    }

    /** "WIFI", "MOBILE" ..., or "NONE" without a connection. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both give "NONE".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }

    /** The device's language, e.g. "zh-CN" or "en-US". */
    public static String getLanguage() {
        return toTag(Resources.getSystem().getConfiguration().locale);
    }

    /** The language the app shows (see LanguageUtil), in the same form. */
    public static String getAppLanguage(Context context) {
        return toTag(context.getResources().getConfiguration().locale);
    }

    private static String toTag(Locale locale) {
        String country = locale.getCountry();
        // zh_CN gives "zh-CN"; a locale without a country, such as plain "en", gives just the
        // language.
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /** The root of the primary storage. */
    public static String getStoragePath(Context context) {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The folder exports go to, on the storage chosen in the settings. */
    public static String getOutputDir(Context context) {
        return ExportPathUtil.getVideoDir(3);
    }

    /** Whether the app takes a video file of this size. */
    public static boolean isVideoSizeSupported(String path) {
        // A path that doesn't exist measures 0 bytes through FileUtil.getFileSize, so it passes;
        // the limit is 4294967295 bytes.
        return FileUtil.getFileSize(path) <= MAX_VIDEO_FILE_SIZE;
    }
}
