/*
 * Process-wide state and start-up work for the app's screens, kept mostly in static fields.
 * onCreate stores the instance and context first, applies a chosen language again, reads the
 * screen size, the ad-removal flag and the server URL, and checks the storages. The output folders
 * wait for onStoragePermissionGranted. Lazy getters create the image loader and the editor project
 * on first use. Static helpers answer questions about the edition, the device and installed apps,
 * and open store pages, trying a market link first and the web page after it.
 */
package com.obsavel.videoeditor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obsavel.videoeditor.bean.MySelfAdResponse;
import com.obsavel.videoeditor.export.ExportNotifier;
import com.obsavel.videoeditor.media.MediaScanner;
import com.obsavel.videoeditor.storage.ExportPathUtil;
import com.obsavel.videoeditor.tool.AdRemovalChecker;
import com.obsavel.videoeditor.tool.LanguageUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;
import com.obsavel.videoeditor.util.FileUtil;
import com.obsavel.videoeditor.util.StorageUtil;

import org.xvideo.videoeditor.database.ConfigServer;
import org.xvideo.videoeditor.database.MediaClipTrim;
import org.xvideo.videoeditor.project.EditorProject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app (the manifest's Application): the state that its screens share.
 */
public class VideoEditorApplication extends Application {
    /** The build's flavour, the placement id version of its ads: 1 normal, 2 labs, 3 lite. */
    private static final int FLAVOR = 1;
    /** The Pro edition of the app, a separate app in the store. */
    private static final String PRO_PACKAGE = "com.obsavel.videoeditorpro";
    /** The app that the home screen's tools tile recommends. */
    private static final String TOOLS_PACKAGE = "com.obsavel.videoeditor";

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static VideoEditorApplication instance;
    /**
     * Set in onCreate; the static helpers that read it, such as getTempDirPath, isProUser and
     * isAppInstalled, need it set first, and isProUser returns false while it is null.
     */
    public static Context appContext;

    /** The screen in px, read at start (AppInfoUtil.initScreenSize). */
    public static int screenWidth;
    /**
     * Zero until AppInfoUtil.initScreenSize fills them; getScreenSize treats zero as not yet read.
     */
    public static int screenHeight;
    public static float density;
    public static int statusBarHeight;

    /** The device's language, e.g. "zh-CN". */
    public static String systemLanguage = "";
    /** A start that waits for the storage permission; the splash screen starts it once granted. */
    public static Intent pendingStartIntent;
    /**
     * Filled from getPackageName in onCreate; marketUrl is built from it at the same time.
     */
    public static String appPackageName;
    /** This app's store page. */
    public static String marketUrl;

    /** The user bought the removal of ads: no ads are loaded or shown. */
    public static boolean isAdsRemoved;
    public static boolean isAdShown;
    public static int adChannel;
    /** The server's material-store incentive switch: 0 on. */
    public static int materialProStatus = 1;
    /** The home screen's featured slot: -1 not known yet, 0 a native ad, 1 an app wall. */
    public static int appFeaturedStatus = -1;
    /** The app wall of the featured slot: 1 MobVista, 2 MobPower. */
    public static int appFeaturedAdType = 1;
    public static String mobVistaWallUnitId = "YOUR_MOBVISTA_UNIT_ID_WALL";
    /** Where an incentive ad was started from, read once by the share dialog that shows it. */
    public static boolean isIncentiveShareFromEditor;
    public static boolean isIncentiveShareFromExportQuality;
    /** The incentive ad of the material dialog was clicked. */
    public static boolean isIncentiveMaterial;

    /** 0 when an export starts. */
    public static int exportState;
    public static int exportProgress;
    public static ExportNotifier exportNotifier;
    /** The pieces of an ultracut export. */
    public static ArrayList<MediaClipTrim> trimClipList = new ArrayList<MediaClipTrim>();
    /** Not 0 while the app exits: screens that open then close at once. */
    public static int exitCode;
    /** The largest size the export engine writes: 1080p. */
    public static int[] maxVideoSize = {1920, 1080};

    /** The device has a removable card beside its storage. */
    public static boolean hasTwoStorages;

    /**
     * Created and set up on the first getImageLoader call.
     */
    private static ImageLoader imageLoader;

    /** The house ads of the "more apps" screen. */
    public List<MySelfAdResponse.HomeAppListBean> mySelfAdList = new ArrayList<MySelfAdResponse.HomeAppListBean>();
    /**
     * Created on the first getEditorProject call, then kept; every screen that asks gets the same
     * project.
     */
    private EditorProject editorProject;
    /**
     * elapsedRealtime of the last accepted tap; 0 means no tap has been accepted yet.
     */
    private long lastClickTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance and the helpers that read appContext work for
        // the rest of start-up.
        instance = this;
        appContext = this;
        appPackageName = getPackageName();
        marketUrl = "https://play.google.com/store/apps/details?id=" + appPackageName;
        // A chosen language other than the system's is applied again at each start.
        if (LanguageUtil.getLanguageIndex(this) != 0) {
            LanguageUtil.setLanguage(this, LanguageUtil.getLanguageIndex(this));
        }
        // Read after the language step, the same read that refreshState repeats later.
        systemLanguage = AppInfoUtil.getLanguage();
        AppInfoUtil.initScreenSize(this);
        // The flag is read once here; BuyRemoveAdActivity sets it to true once the removal is
        // found.
        isAdsRemoved = AdRemovalChecker.isAdRemoved(this);
        // The server is chosen once per start from the saved release or test flag;
        // setReleaseServer changes it later.
        ConfigServer.SERVER_URL = AdCacheUtil.getServerUrl(this);
        // Only checks which storages exist; no folder is created before the storage permission.
        resetOutputPath();
    }

    public static VideoEditorApplication getInstance() {
        return instance;
    }

    /** Creates the folders that the app writes to, once it may write to the storage. */
    public void onStoragePermissionGranted() {
        initOutputDirs();
    }

    /** Looks again which storages the device has, before the output folders are made anew. */
    public void resetOutputPath() {
        // True only when the map of storage locations has the key "externalSdCard".
        hasTwoStorages = StorageUtil.getAllStorageLocations().containsKey("externalSdCard");
    }

    /** Creates the output folders of the storage in use. */
    public void initOutputDirs() {
        // mkdirs leaves a folder that already exists as it is, so calling this again does no harm.
        new File(ExportPathUtil.getVideoDir(3)).mkdirs();
        new File(ExportPathUtil.getAudioDir(3)).mkdirs();
    }

    /** Exports go to the removable card (storage 2): the output path chosen in the settings. */
    public static boolean isSecondStorageSelected() {
        // With nothing saved, the default 0 gives false, so exports use the phone's storage.
        return AdRemovalChecker.getOutputPathIndex(appContext, 0) == 1;
    }

    /** The app's folder for temporary files, ending with "/". */
    public static String getTempDirPath() {
        File dir = new File(appContext.getCacheDir(), "temp");
        // Made on every call, so the folder is back even after the system clears the cache.
        dir.mkdirs();
        // The ending "/" lets callers append a file name directly, for example getTempDirPath() +
        // "clip.mp4".
        return dir.getPath() + "/";
    }

    /** The screen's width (true) or height (false) in px. */
    public static int getScreenSize(Context context, boolean width) {
        // If either size is zero, both are read again, so a call made before start-up finished
        // still gets real sizes.
        if (screenWidth == 0 || screenHeight == 0) {
            AppInfoUtil.initScreenSize(context);
        }
        return width ? screenWidth : screenHeight;
    }

    public static SharedPreferences getTipsPreferences() {
        return appContext.getSharedPreferences("tips", Context.MODE_PRIVATE);
    }

    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            // Set up with the default configuration only once; later calls return the same loader.
            imageLoader.init(ImageLoaderConfiguration.createDefault(appContext));
        }
        return imageLoader;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity.isDestroyed();
    }

    /** The back key of an editing screen: closes it. */
    public static void goBack(Activity activity) {
        activity.finish();
    }

    /** True for a second tap within a second of the last one taken. */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected taps do not move lastClickTime. With the last one at 5000 ms, a tap at 5600
        // returns true; a tap at 6100 is 1100 ms later, so it returns false and becomes the new
        // last tap.
        if (lastClickTime != 0 && now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Reads the device's language again. */
    public static void refreshState() {
        systemLanguage = AppInfoUtil.getLanguage();
    }

    public EditorProject getEditorProject() {
        if (editorProject == null) {
            editorProject = new EditorProject();
        }
        return editorProject;
    }

    /**
     * Takes an exported video: deletes its source when deleteSrcPath is given, and sends handler
     * what 2 with the output's size (a Long) and arg1 = position. fromEditor and exportType tell
     * where the export came from and change nothing here.
     */
    public void handleExportedVideo(String outPath, boolean fromEditor, int exportType, int position,
                                    Handler handler, String deleteSrcPath) {
        // The source is passed to MediaScanner only when deleteFile reports success.
        if (deleteSrcPath != null && FileUtil.deleteFile(deleteSrcPath)) {
            new MediaScanner(this, new File(deleteSrcPath));
        }
        // With a null handler nothing is reported, and the source may still have been deleted.
        if (handler != null) {
            Message msg = handler.obtainMessage(2, Long.valueOf(FileUtil.getFileSize(outPath)));
            msg.arg1 = position;
            handler.sendMessage(msg);
        }
    }

    /** The Pro purchase (BuyVipActivity) was recorded by billing. */
    public static boolean isProUser() {
        // Pro only when billing returns exactly the same SKU string that was asked for; a null or
        // different answer means not Pro.
        return appContext != null && "vidcompact.pro".equals(
                com.obsavel.billing.core.BillingManager.getInstance().getPurchasedSku(appContext, "vidcompact.pro"));
    }

    /** The free edition, the one that shows ads. */
    public static boolean isFreeVersion() {
        return !isProUser();
    }

    public static boolean isBetaVersion() {
        // Always false in this code.
        return false;
    }

    public static boolean isNormalVersion() {
        // FLAVOR is the constant 1, so this always returns true, and the labs and lite checks
        // always return false.
        return FLAVOR == 1;
    }

    public static boolean isLabsVersion() {
        return FLAVOR == 2;
    }

    public static boolean isLiteVersion() {
        return FLAVOR == 3;
    }

    /** A device that can export 1080p: four cores or more. */
    public static boolean isHighEndDevice() {
        // For example, 8 cores gives true and 2 cores gives false; clock speed and memory are not
        // checked.
        return Runtime.getRuntime().availableProcessors() >= 4;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Flags 0 ask only whether the package exists; NameNotFoundException means it is not
            // installed.
            appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGooglePlayInstalled() {
        // Checks the Play Store app's package.
        return isAppInstalled("com.android.vending");
    }

    /** The app was published through Google Play (the manifest's UMENG_CHANNEL). */
    public static boolean isGooglePlayChannel() {
        // Compares with "GOOGLEPLAY", the same value given as the lookup's fallback.
        return "GOOGLEPLAY".equals(FileUtil.getMetaData(appContext, "UMENG_CHANNEL", "GOOGLEPLAY"));
    }

    /** Opens the Pro edition's store page; referrer is the encoded utm query. */
    public static void openProPurchase(Context context, String referrer) {
        openStore(context, PRO_PACKAGE, referrer);
    }

    /** Opens the store page of the app the tools tile recommends. */
    public static void openMarketWithReferrer(Context context, String referrer) {
        openStore(context, TOOLS_PACKAGE, referrer);
    }

    /** The store app when one takes it, else the store's web page. */
    private static void openStore(Context context, String packageName, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName + "&referrer=" + referrer));
        // When no installed app handles the market link, the web page of the same listing is used
        // instead, with the same referrer.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName
                    + "&referrer=" + referrer));
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
