/*
 * Keeps one shared PingStart loader for the share result ad, and the loader is also its own
 * listener. initNativeAd uses the main slot and placement, resolves the ad id once, creates the
 * manager only if none exists, then requests a load; each delivered ad is appended to a deque.
 * getNextNativeAd hands ads out first in, first out and reloads through the same manager when the
 * queue runs dry. isLoading keeps an empty queue from requesting twice. A load error clears the
 * flags and calls ShareAdHandle's initAd.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.widget.ImageView;

import com.pingstart.adsdk.NativeAdsManager;
import com.pingstart.adsdk.model.Ad;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.ShareAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

/**
 * 分享结果ad for ping start
 */
public class PingStartUtilAdShare implements NativeAdsManager.AdsListener {

    private static final String TAG = "ShareAd";
    public NativeAdsManager nativeAdsManager = null;

    private Ad ad;

    private static PingStartUtilAdShare pingStartUtil;

    /******广告id*************************/
    private final int APP_ID = 1012;

    private final int SLOT_ID_MAIN = 1001083;
    private int SLOT_ID = SLOT_ID_MAIN;

    private final String PLACEMENT_ID_MAIN = "YOUR_SHARE_MAIN_PLACEMENT_ID";

    private String placement_id = PLACEMENT_ID_MAIN;

    /*****************list******************************/
    private Deque<Ad> mNativeAdsList = new ArrayDeque<Ad>();

    private Context mContext;

    private boolean isLoading = true;
    private boolean isLoaded = false;

    public int mSoloId = 0;

    public static PingStartUtilAdShare getInstace() {
        if (pingStartUtil == null) {
            pingStartUtil = new PingStartUtilAdShare();
        }
        return pingStartUtil;
    }

    public void initNativeAd(Context context, String adIdText) {
        this.mContext = context;
        LogUtil.d("ADSShare", "PingStartUtilAdShare initNativeAd is called~");
        SLOT_ID = SLOT_ID_MAIN;
        placement_id = PLACEMENT_ID_MAIN;

        mSoloId = (mSoloId == 0) ? getAdId(adIdText) : mSoloId;
        // An existing manager is reused, so a second initNativeAd call only reloads. It keeps the
        // id the manager was built with, even if mSoloId has since changed.
        if (nativeAdsManager == null) {
            nativeAdsManager = new NativeAdsManager(context, APP_ID, mSoloId, 2, placement_id, placement_id);
        }
        nativeAdsManager.setListener(this);
        nativeAdsManager.setAdOrder(true);
        nativeAdsManager.loadAd();
    }

    public int getAdsSize() {
        return mNativeAdsList.size();
    }

    public Ad getNextNativeAd() {
        Ad temp = null;
        LogUtil.d("ADSShare", "PingStart get next ad");
        if (getAdsSize() > 0) {
            if (ad != null) {
                ad = null;
            }
            ad = mNativeAdsList.pollFirst();
            LogUtil.d("ADSShare", "" + getAdsSize());
            // Taking the last ad starts a load at once and sets isLoading. An immediate next call
            // on the empty queue then returns null without starting another load.
            if (getAdsSize() == 0) {
                if (null != nativeAdsManager) {
                    LogUtil.d("ADSShare", "solo load next new 2");
                    isLoading = true;
                    nativeAdsManager.setListener(this);
                    nativeAdsManager.setAdOrder(true);
                    nativeAdsManager.loadAd();
                }
            }
            LogUtil.d("ADSShare", "PingStart get next ad sucess");
            temp = ad;
        } else {
            if (null != nativeAdsManager) {
                // An empty queue reloads only when no load is pending. Since isLoading starts
                // true, nothing extra is requested before the first answer arrives.
                if (!isLoading) {
                    LogUtil.d("ADSShare", "solo load anoter new two");
                    isLoading = true;
                    nativeAdsManager.setListener(this);
                    nativeAdsManager.setAdOrder(true);
                    nativeAdsManager.loadAd();
                }
            }
        }
        return temp;
    }

    @Override
    public void onAdLoaded(ArrayList<Ad> arrayList) {
        isLoading = false;
        setIsLoaded(true);
        b_2.a(mContext, "SHARE_RESULT_ADS_PINGSTART_LOAD_SUCCESSFUL");
        LogUtil.d("ADSShare", "PingStartUtilAdShare.onAdLoaded size:" + (arrayList == null ? 0 : arrayList.size()));
        Ad nativeAd = null;

        if (null != arrayList && arrayList.size() > 0) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(mContext);
                // Each ad's cover image is displayed into a new ImageView that is not kept; only
                // the ad is queued.
                arrayList.get(i).displayCoverImage(imageView);
                nativeAd = arrayList.get(i);
                mNativeAdsList.addLast(nativeAd);
            }
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdError(String s) {
        isLoading = false;
        setIsLoaded(false);
        // Unlike the failure paths in the other loaders, the error text is joined onto the
        // constant string here rather than passed as a separate argument.
        b_2.a(mContext, "SHARE_RESULT_ADS_PINGSTART_LOAD_FAILED" + s);
        LogUtil.d("ADSShare", "PingStartUtilAdShare.onAdError=" + s);
        // Hands the slot back to ShareAdHandle, while ads already queued stay in the deque.
        ShareAdHandle.getInstance().initAd();
    }

    @Override
    public void onAdClicked() {
        b_2.a(mContext, "ADS_SHARE_CLICK_PINGSTART");
    }

    /*****************solo is loaded*********/
    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**************获取广告id*****************/
    private int getAdId(String adIdText) {
        int adId;
        try {
            // Empty or unparsable text gives SLOT_ID, which initNativeAd always sets to
            // SLOT_ID_MAIN before this runs.
            adId = StringUtil.isNotEmpty(adIdText) ? Integer.parseInt(adIdText) : SLOT_ID;
        } catch (Exception e) {
            adId = SLOT_ID;
        }
        return adId;
    }

}
