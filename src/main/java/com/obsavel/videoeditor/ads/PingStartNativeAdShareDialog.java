/*
 * Keeps one shared PingStart native ad loader for the share dialog, and the loader is also its own
 * listener. initNativeAd stores the context, picks the slot and placement for the app variant,
 * resolves the ad id once and requests a load. Delivered ads are appended to a deque whose size
 * getAdsSize reports. A load error clears the loaded flag and calls IncentiveAdHandle's initAd. A
 * click clears whichever incentive-share origin flag is set and, below Android 6.0, starts
 * AdsService.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pingstart.adsdk.NativeAdsManager;
import com.pingstart.adsdk.model.Ad;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.handle.IncentiveAdHandle;
import com.obsavel.videoeditor.service.AdsService;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

/**
 * ShareDialog for pingstart ad
 */
public class PingStartNativeAdShareDialog implements NativeAdsManager.AdsListener {
    private static PingStartNativeAdShareDialog pingStartUtil;
    private static final String TAG = "ShareDialog";

    /**************app key******************/
    private final int APP_ID = 1012;

    /******广告id*************************/
    private final int SLOT_ID_LAB = 1000164;
    private final int SLOT_ID_MAIN = 1000163;
    private int SLOT_ID = SLOT_ID_MAIN;

    private final String PLACEMENT_ID_LABS = "";
    private final String PLACEMENT_ID_MAIN = "";

    private String placement_id = PLACEMENT_ID_MAIN;

    /*****************list******************************/
    private Deque<Ad> mNativeAdsList = new ArrayDeque<Ad>();

    /**
     * Stored by initNativeAd and read by the callbacks and onAdClicked, so those rely on
     * initNativeAd having run first.
     */
    private Context mContext;

    private boolean isLoading = true;

    public int mSoloId = 0;
    private boolean isLoaded = false;

    public static PingStartNativeAdShareDialog getInstace() {
        if (pingStartUtil == null) {
            pingStartUtil = new PingStartNativeAdShareDialog();
        }
        return pingStartUtil;
    }

    private NativeAdsManager nativeAdsManager;

    /**
     * Records the context, resolves the id and loads through a NativeAdsManager answering this.
     */
    public void initNativeAd(final Context context, String adIdText) {
        mContext = context;
        if (VideoEditorApplication.isNormalVersion()) {
            SLOT_ID = SLOT_ID_MAIN;
            placement_id = PLACEMENT_ID_MAIN;
        } else if (VideoEditorApplication.isLabsVersion()) {
            SLOT_ID = SLOT_ID_LAB;
            placement_id = PLACEMENT_ID_LABS;
        } else if (VideoEditorApplication.isLiteVersion()) {
            SLOT_ID = SLOT_ID_MAIN;
            placement_id = PLACEMENT_ID_MAIN;
        }
        // getAdId falls back to SLOT_ID, so the variant branch above has to run first. A non-zero
        // mSoloId from an earlier call is kept and adIdText is then ignored.
        mSoloId = (mSoloId == 0) ? getAdId(adIdText) : mSoloId;
        nativeAdsManager = new NativeAdsManager(context, APP_ID, mSoloId, 1, placement_id, placement_id);
        nativeAdsManager.setListener(this);
        nativeAdsManager.loadAd();
    }

    public int getAdsSize() {
        return mNativeAdsList.size();
    }

    public void onAdLoaded(ArrayList<Ad> arrayList) {
        isLoading = false;
        // Nothing in this class removes ads, so the deque only grows as batches arrive, and
        // getAdsSize counts every ad received.
        mNativeAdsList.addAll(arrayList);
        setLoaded(true);
    }

    public void onAdError(String s) {
        isLoading = false;
        setLoaded(false);
        LogUtil.d(TAG, "pingstart error=" + s);
        b_2.a(mContext, "ADS_INCENTIVE_SHARE_INIT_PINGSTART_FAILED", s);
        IncentiveAdHandle.getInstance().initAd();
    }

    public void onAdOpened() {

    }

    public boolean isOnClicked = false;

    public void onAdClicked() {
        isOnClicked = true;
        // The editor flag is checked first, so when both static flags are set only it is cleared
        // and counted. Each flag is reset so that a later click is not counted for the same origin
        // again.
        if (VideoEditorApplication.isIncentiveShareFromEditor) {
            VideoEditorApplication.isIncentiveShareFromEditor = false;
            b_2.a(mContext, "INCENTIVE_AD_SHARE_CLICK_PINGSTART_IN_EDITORACTIVITY");
        } else if (VideoEditorApplication.isIncentiveShareFromExportQuality) {
            VideoEditorApplication.isIncentiveShareFromExportQuality = false;
            b_2.a(mContext, "INCENTIVE_AD_SHARE_CLICK_PINGSTART_IN_EXPORT_QUALITY_DIALOG");
        }

        /**跳转到广告service**/
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent intent = new Intent(mContext, AdsService.class);
            mContext.startService(intent);
        }
    }

    public void destoryAd() {
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**************获取广告id*****************/
    private int getAdId(String adIdText) {
        int adId;
        try {
            // Empty or unparsable text yields the variant's SLOT_ID, while "1000200" yields
            // 1000200.
            adId = StringUtil.isNotEmpty(adIdText) ? Integer.parseInt(adIdText) : SLOT_ID;
        } catch (Exception e) {
            adId = SLOT_ID;
        }
        return adId;
    }
}
