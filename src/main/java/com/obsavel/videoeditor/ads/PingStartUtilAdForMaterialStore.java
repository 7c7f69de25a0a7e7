/*
 * Keeps one shared PingStart loader for the material store, and the loader is also its own
 * listener. initNativeAd picks the slot and placement for the app variant, resolves the ad id once
 * and requests a batch of AD_NUMBER ads, each appended to a deque. getNextNativeAd hands ads out
 * first in, first out and refills through reloadAd, which destroys the manager and builds a new
 * one. isLoading keeps an empty queue from firing a second request before the first is answered. A
 * load error clears the flags and calls MaterialStoreAdHandle's initAd.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.widget.ImageView;

import com.pingstart.adsdk.NativeAdsManager;
import com.pingstart.adsdk.model.Ad;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.handle.MaterialStoreAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

/**
 * Ping Start util for MaterialStore
 */
public class PingStartUtilAdForMaterialStore implements NativeAdsManager.AdsListener {

    private static final String TAG = "MaterialStore";
    public NativeAdsManager nativeAdsManager;
    private Ad ad;
    private static PingStartUtilAdForMaterialStore sPingStartUtilAdForMaterialStore;

    /************应用id*************************/
    private final int AD_NUMBER = 3;
    private final int APP_ID = 1012;

    private boolean isLoaded = false;

    /******广告id*************************/
    private final int SLOT_ID_LAB = 1000082;
    private final int SLOT_ID_MAIN = 1000083;
    private int SLOT_ID = SLOT_ID_MAIN;

    //placement id
    private final String PLACEMENT_ID_LABS = "YOUR_MATERIAL_STORE_LABS_PLACEMENT_ID";
    private final String PLACEMENT_ID_MAIN = "YOUR_MATERIAL_STORE_MAIN_PLACEMENT_ID";

    private String placement_id = PLACEMENT_ID_MAIN;

    /******************list*****************/
    private Deque<Ad> mNativeAdsList = new ArrayDeque<Ad>();

    private Context mContext;

    /**
     * Starts true, so an empty queue does not reload before any load has been answered. Each
     * callback sets it false and reloadAd sets it back to true.
     */
    private boolean isLoading = true;

    public int mSoloId = 0;

    public static PingStartUtilAdForMaterialStore getInstace() {
        if (sPingStartUtilAdForMaterialStore == null) {
            sPingStartUtilAdForMaterialStore = new PingStartUtilAdForMaterialStore();
        }
        return sPingStartUtilAdForMaterialStore;
    }

    public void initNativeAd(final Context context, String adIdText) {
        // Any exception during setup is printed and swallowed. The caller gets no signal, and a
        // later getNextNativeAd may find nativeAdsManager null and skip reloading.
        try {
            mContext = context;
            LogUtil.d(TAG, "PingStart init");

            /***************determine current versionid**********/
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

            // SLOT_ID must be set above first because getAdId falls back to it. A non-zero mSoloId
            // from an earlier call is kept.
            mSoloId = (mSoloId == 0) ? getAdId(adIdText) : mSoloId;
            nativeAdsManager = new NativeAdsManager(context, APP_ID, mSoloId, AD_NUMBER, placement_id, placement_id);
            nativeAdsManager.setListener(this);
            nativeAdsManager.setAdOrder(true);
            nativeAdsManager.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs initNativeAd to have run, since it calls destroy on the current manager and reuses
     * mContext. The new manager is built from SLOT_ID, not mSoloId, and gets 2 where initNativeAd
     * passes AD_NUMBER.
     */
    public void reloadAd() {
        nativeAdsManager.destroy();
        nativeAdsManager = new NativeAdsManager(mContext, APP_ID, SLOT_ID, 2, placement_id, placement_id);
        nativeAdsManager.setListener(this);
        isLoading = true;
        nativeAdsManager.loadAd();
    }

    public int getAdsSize() {
        return mNativeAdsList.size();
    }

    public Ad getNextNativeAd() {
        Ad temp = null;
        LogUtil.d(TAG, "PingStart get next ad");
        if (getAdsSize() > 0) {
            if (ad != null) {
                ad = null;
            }
            // pollFirst takes the oldest ad, so ads leave in the order onAdLoaded appended them.
            ad = mNativeAdsList.pollFirst();
            LogUtil.d(TAG, "" + getAdsSize());
            // Taking the last ad starts a reload at once, whatever isLoading says. With three ads
            // queued, the third call returns the third ad and reloads, and a fourth call before
            // the answer returns null without a second request.
            if (getAdsSize() == 0) {
                if (null != nativeAdsManager) {
                    reloadAd();
                }
            }
            LogUtil.d(TAG, "PingStart get next ad sucess");
            temp = ad;

        } else {
            if (null != nativeAdsManager) {
                if (!isLoading) {
                    reloadAd();
                }
            }
        }
        return temp;
    }

    @Override
    public void onAdLoaded(ArrayList<Ad> arrayList) {
        /***************加载素材广告成功***************/
        isLoading = false;
        setIsLoaded(true);
        b_2.a(mContext, "ADS_MATERIAL_STORE_INIT_PINGSTART_SUCCESS");
        Ad nativeAd = null;
        if (null != arrayList && arrayList.size() > 0) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(mContext);
                // Each ad's icon is displayed into a new ImageView that is not kept; only the ad
                // itself is queued.
                arrayList.get(i).displayIcon(imageView);
                nativeAd = arrayList.get(i);
                mNativeAdsList.addLast(nativeAd);
            }
            LogUtil.d(TAG, "PingStart load sucess ==" + size);
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdError(String s) {
        isLoading = false;
        setIsLoaded(false);
        LogUtil.d(TAG, "PingStart load error=" + s);
        b_2.a(mContext, "ADS_MATERIAL_STORE_INIT_PINGSTART_FAILED", s);
        // Hands the slot back to MaterialStoreAdHandle, while the queue keeps whatever ads it
        // still holds.
        MaterialStoreAdHandle.getInstance().initAd();
    }

    @Override
    public void onAdClicked() {
        LogUtil.d(TAG, "PingStart click");
        b_2.a(mContext, "CLICK_MATERIAL_STORE_SOLO_AD");
    }

    /*****************solo is loaded*********/
    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**************get ad id******/
    private int getAdId(String adIdText) {
        int adId;
        try {
            // Empty or unparsable text gives SLOT_ID, the value set for the variant just before
            // this runs.
            adId = StringUtil.isNotEmpty(adIdText) ? Integer.parseInt(adIdText) : SLOT_ID;
        } catch (Exception e) {
            adId = SLOT_ID;
        }
        return adId;
    }
}
