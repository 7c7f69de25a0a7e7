/*
 * Keeps one shared PingStart ad source for the material store incentive dialog, with this object
 * acting as its own listener. initNativeAd chooses the slot and placement by build variant,
 * settles the slot id once, creates a new NativeAdsManager asking for one ad, and loads. Loaded
 * ads are appended to the public deque mNativeAdsList. Errors set isErrorPingStart and call
 * MaterialStoreIncentiveAdHandle.initAd. Clicks set isOnClicked and, below Android M, start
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
import com.obsavel.videoeditor.ads.handle.MaterialStoreIncentiveAdHandle;
import com.obsavel.videoeditor.service.AdsService;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class PingStartAdMaterialDialog implements NativeAdsManager.AdsListener {

    private final static String TAG = "MaterialDialog";
    private final int APP_ID = 1012;
    private final int SLOT_ID_LITE = 1000679;
    private final int SLOT_ID_MAIN = 1000678;

    /**
     * Defaults to the main slot and is replaced per build variant in initNativeAd; getAdId falls
     * back to it.
     */
    private int SLOT_ID = SLOT_ID_MAIN;
    private Context mContext;
    private final String PLACEMENT_ID_MAIN = "";
    /**
     * Only onAdError sets this flag, and this class never sets it back to false.
     */
    public boolean isErrorPingStart = false;

    private String placement_id = "";

    public static PingStartAdMaterialDialog getInstace() {
        if (pingStartUtil == null) {
            pingStartUtil = new PingStartAdMaterialDialog();
        }
        return pingStartUtil;
    }

    private static PingStartAdMaterialDialog pingStartUtil;
    public ArrayDeque<Ad> mNativeAdsList = new ArrayDeque<Ad>();
    private boolean isLoading = true;
    private boolean isLoaded = false;
    /**
     * Only onAdClicked sets this flag, and this class never sets it back to false.
     */
    public boolean isOnClicked = false;
    /**
     * Zero means the slot id has not been resolved yet.
     */
    public int mSoloId = 0;
    private NativeAdsManager nativeAdsManager;

    public void onAdLoaded(ArrayList<Ad> ads) {
        isLoading = false;
        // Each batch is appended after any ads still waiting in the deque.
        mNativeAdsList.addAll(ads);
        setLoaded(true);
    }

    public void onAdError(String error) {
        isLoading = false;
        setLoaded(false);
        LogUtil.d(TAG, "pingstart error = " + error);
        b_2.a(mContext,
                "ADS_INCENTIVE_MATERIAL_INIT_PINGSTART_FAILED", error);
        isErrorPingStart = true;
        MaterialStoreIncentiveAdHandle.getInstance().initAd();
    }

    public void onAdClicked() {
        isOnClicked = true;
        // Which click event is logged depends on VideoEditorApplication.isIncentiveMaterial.
        if (VideoEditorApplication.isIncentiveMaterial) {
            b_2.a(mContext,
                    "INCENTIVE_AD_MATERIALE_CLICK_PINGSTART");
        } else {
            b_2.a(mContext,
                    "INCENTIVE_AD_MATERIALE_VIEW_CLICK_PINGSTART");

        }
        // Only below API 23 does a click start AdsService.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mContext.startService(new Intent(mContext, AdsService.class));
        }
    }

    public void onAdOpened() {

    }

    public void initNativeAd(Context mContext, String adIdText) {
        this.mContext = mContext;

        // In a build that is neither normal nor lite, SLOT_ID and placement_id keep their earlier
        // values, which start as the main slot and an empty placement.
        if (VideoEditorApplication.isNormalVersion()) {
            SLOT_ID = SLOT_ID_MAIN;
            placement_id = PLACEMENT_ID_MAIN;
        } else if (VideoEditorApplication.isLiteVersion()) {
            SLOT_ID = SLOT_ID_LITE;
            placement_id = PLACEMENT_ID_MAIN;
        }
        // The slot id is resolved once; for example, "1000900" gives 1000900 and later calls keep
        // it. A parsed value of 0 causes it to be resolved again on the next call.
        mSoloId = mSoloId == 0 ? getAdId(adIdText) : mSoloId;
        // A new manager is created on every call, asking for a single ad, with the same placement
        // id passed in both placement arguments.
        nativeAdsManager = new NativeAdsManager(mContext, APP_ID, mSoloId, 1, placement_id, placement_id);
        nativeAdsManager.setListener(this);
        nativeAdsManager.loadAd();
    }

    // Parses the given slot id, falling back to the default slot id
    private int getAdId(String adIdText) {
        int adId = SLOT_ID;
        try {
            // A string Integer.parseInt rejects, such as "abc" or "99999999999", leaves adId at
            // SLOT_ID.
            adId = (StringUtil.isNotEmpty(adIdText)) ? Integer.parseInt(adIdText)
                    : SLOT_ID;
        } catch (Exception e) {
        }
        return adId;
    }

    public void destoryAd() {
    }

    /**
     * Counts the ads waiting in mNativeAdsList.
     */
    public int getAdsSize() {
        return mNativeAdsList.size();
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

}
