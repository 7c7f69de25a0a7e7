/*
 * Holds process-wide interstitial state in static fields: whether an ad is showing, the load mode
 * and the load state. InterstitialAdListener callbacks update these fields. getInstance creates
 * one instance, whose constructor calls init. closeAd can dismiss a showing ad by sending a back
 * key from a background thread, unless permitAutoCloseAd was cleared when the user left the app
 * through the ad.
 */
package com.obsavel.videoeditor.ads;

import android.app.Instrumentation;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

/**
 * 插页式广告类
 */
public class InterstitialAdUtil {
    private static final String AD_UNIT_ID_NORMAL = "YOUR_ADMOB_UNIT_ID_NORMAL";
    private static final String AD_UNIT_ID_BETA_ADD_INMOBI = "YOUR_ADMOB_UNIT_ID_BETA_ADD_INMOBI";
    private static final String AD_UNIT_ID_NORMAL_ADD_INMOBI = "YOUR_ADMOB_UNIT_ID_NORMAL_ADD_INMOBI";
    private static final String AD_UNIT_ID_Lite = "YOUR_ADMOB_UNIT_ID_LITE";
    /**
     * Value is in milliseconds, so this is six seconds.
     */
    private static final int AD_AUTO_CLOSE_DELAY_TIME = 6000;
    /** 是否开启广告自动关闭功能 */
    private static final boolean ENABLE_AD_AUTO_CLOSE = false;
    private static InterstitialAdUtil interstitialAdUtil = null;
    /**
     * 是否允许 closeAd() 关闭广告
     */
    static boolean permitAutoCloseAd = true;
    /**
     * 取当前插页广告状态，true为正在显示，false为关闭状态。
     */
    private static boolean isDisplay = false;
    /**
     * 设置加载操作类型，MODE_LOAD_ONLY为仅加载，MODE_SHOW_ONLY为仅显示，MODE_LOAD_AND_SHOW为加载后马上显示。
     */
    static int loadMode = InterstitialAdUtil.MODE_LOAD_ONLY;
    /**
     * 取当前插页广告加载状态，STATE_LOAD_IDLE为空闲，STATE_LOAD_DOING为正在加载，STATE_LOAD_SUCCESSFUL为加载成功。
     */
    private static int loadState = InterstitialAdUtil.STATE_LOAD_IDLE;
    public void init(Context context) {
    }

    public void loadAds(int loadMode) {
    }

    /**
     * Package-private so InterstitialAdListener can record open and close events.
     */
    static void setDisplayState(boolean isDisplay) {
        InterstitialAdUtil.isDisplay = isDisplay;
    }

    static void displayInterstitial() {
        if (isDisplay) {
            return;
        }
        if (false) {
            isDisplay = true;
            permitAutoCloseAd = true;
        }
    }

    private void setLoadMode(int loadMode) {
        InterstitialAdUtil.loadMode = loadMode;
    }

    static void setLoadState(int loadState) {
        InterstitialAdUtil.loadState = loadState;
    }

    public static boolean isLoaded() {
        return false;
    }

    /* 取加载状态常量 */
    public static final int STATE_LOAD_IDLE = 0x00;
    public static final int STATE_LOAD_DOING = 0x01;
    public static final int STATE_LOAD_SUCCESSFUL = 0x02;
    public static final int MODE_SHOW_ONLY = 0x01;
    public static final int MODE_LOAD_AND_SHOW = 0x02;
    public static final int MODE_LOAD_ONLY = 0x00;

    /**
     * Runs init with the given context; getInstance is the shared route.
     */
    public InterstitialAdUtil(Context context) {
        init(context);
    }

    public static InterstitialAdUtil getInstance(Context context) {
        // Only the context from the first call reaches the constructor, and later calls return the
        // same instance whatever context they pass.
        if (null == interstitialAdUtil) {
            interstitialAdUtil = new
                    InterstitialAdUtil(context);
        }
        return interstitialAdUtil;
    }

    /**
     * 自动关闭广告定时器
     *
     * @param delayMillis 广告展示时间
     */
    private static void closeAdTimer(long delayMillis) {
        // A Handler built without a Looper binds to the calling thread's looper, so this must run
        // on a thread that has one, such as the main thread; closeAd then runs there after
        // delayMillis.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                closeAd();
            }
        }.sendEmptyMessageDelayed(0, delayMillis);
    }

    public static void closeAd() {
        if (permitAutoCloseAd) {
            // Uses a new thread because Instrumentation.sendKeyDownUpSync blocks and refuses to
            // run on the main application thread.
            new Thread(new Runnable() {
                public void run() {
                    // The display flag is cleared before the key is sent, so the state already
                    // reads closed when the back press arrives.
                    if (isDisplay()) {
                        setDisplayState(false);
                        Instrumentation inst = new Instrumentation();
                        // The simulated back key press is what dismisses the showing ad.
                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                    }
                }
            }).start();
        }
    }

    public static boolean isDisplay() {
        return isDisplay;
    }

}
