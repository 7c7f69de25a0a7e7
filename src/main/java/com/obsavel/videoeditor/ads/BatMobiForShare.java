/*
 * Keeps one shared MntLib native-ad batch of up to ten 320x200 creatives and serves its ads in
 * order. initAds resolves the ad ID once, creates the builder with a listener that stores the
 * batch and its size, and starts loading. getNextNativeAd consumes the batch by counting ad_number
 * down and requests a new one through the same builder when it runs out. Errors and empty batches
 * clear isLoaded and hand control to ShareAdHandle.getInstance().initAd().
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.mnt.Ad;
import com.mnt.AdError;
import com.mnt.IAdListener;
import com.mnt.MntAdType;
import com.mnt.MntBuild;
import com.mnt.MntLib;
import com.mnt.MntNative;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.ShareAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;

public class BatMobiForShare {
    private final static String TAG = "ShareAdFragemt";
    private static BatMobiForShare sBatMobiForShare;
    private Context mContext;
    /**
     * Stays empty until the first initAds, then holds the resolved ID for all later loads.
     */
    public String mBatMobiID = "";
    public MntNative mBatNativeAd;
    public static final String ID_NORMAL = "YOUR_BATMOBI_SHARE_AD_ID";
    private MntBuild.Builder mBatMobiBuilder;
    private boolean isLoaded = false;
    /**
     * Remaining ads to hand out from the current batch, set to the batch size when one arrives.
     */
    private int ad_number = 0;
    private Ad mAd;

    public static BatMobiForShare getInstance() {
        if (sBatMobiForShare == null) {
            sBatMobiForShare = new BatMobiForShare();
        }
        return sBatMobiForShare;
    }

    public void initAds(Context context, String placementId) {
        try {
            this.mContext = context;
            LogUtil.info("video_show_ad_log", "batMobi导出结果页广告初始化并加载物料");
            // placementId counts only on the first call; if it is null or empty, ID_NORMAL is
            // used.
            mBatMobiID = mBatMobiID.equals("") ? getAdId(placementId, ID_NORMAL) : mBatMobiID;
            LogUtil.d(TAG, placementId + "== BatMobi init = " + mBatMobiID);
            mBatMobiBuilder = new MntBuild.Builder(context, mBatMobiID, MntAdType.NATIVE.getType(), new IAdListener() {
                @Override
                public void onAdLoadFinish(Object ad) {
                    // Null or non-MntNative results change nothing, neither isLoaded nor the
                    // fallback.
                    if (ad != null) {
                        if (ad instanceof MntNative) {
                            mBatNativeAd = (MntNative) ad;
                            // A batch with no ads is treated like a failure: isLoaded becomes
                            // false and ShareAdHandle is started.
                            if (mBatNativeAd != null && mBatNativeAd.getAds().size() > 0) {
                                ad_number = mBatNativeAd.getAds().size();
                                setIsLoaded(true);
                                LogUtil.d(TAG, "BatMobi onAdLoadFinish:" + mBatNativeAd.getAds().size());
                                LogUtil.info("video_show_ad_log", "batMobi导出结果页广告加载成功");
                                b_2.a(mContext, "ADS_SHARE_RESULT_INIT_BATMOBI_SUCCESS", AppInfoUtil.getAppInfo());
                            } else {
                                setIsLoaded(false);
                                LogUtil.info("video_show_ad_log", "batMobi导出结果页获取的物料为零");
                                LogUtil.d(TAG, "BatMobi onAdLoadFinish:mBatNativeAd为空或为0");
                                ShareAdHandle.getInstance().initAd();
                                b_2.a(mContext, "ADS_SHARE_RESULT_INIT_BATMOBI_FAILED_ZERO");
                            }
                        }
                    }
                }

                @Override
                public void onAdError(AdError error) {
                    // The flag is cleared before the fallback so a caller checking right
                    // afterwards sees false.
                    setIsLoaded(false);
                    LogUtil.info("video_show_ad_log", "batMobi导出结果页广告加载失败==" + error.getMsg());
                    LogUtil.d(TAG, "BatMobi onAdError:" + error.getMsg());
                    b_2.a(mContext, "ADS_SHARE_RESULT_INIT_BATMOBI_FAILED", error.getMsg() + "=(" + AppInfoUtil.getAppInfo() + ")");
                    ShareAdHandle.getInstance().initAd();
                }

                @Override
                public void onAdShowed() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClicked() {
                    LogUtil.info("video_show_ad_log", "batMobi导出结果页广告点击");
                    b_2.a(mContext, "ADS_SHARE_RESULT_ONCLICK_BATMOBI", AppInfoUtil.getAppInfo());
                }
            }).setAdsNum(10).setCreatives("320x200");
            MntLib.load(mBatMobiBuilder.build());
        } catch (Exception e) {
            // An exception here is printed and swallowed, so no load starts.
            e.printStackTrace();
        }
    }


    /**
     * Returns the next unread ad, or null after starting a reload when the countdown is already
     * zero or the batch is empty.
     */
    public Ad getNextNativeAd() {
        if (ad_number > 0) {
            --ad_number;
            if (mAd != null) {
                mAd = null;
            }
            if (mBatNativeAd != null && mBatNativeAd.getAds().size() > 0) {
                // Index is size minus remaining minus one. For a 3-ad batch, successive calls pick
                // indexes 0, 1, 2.
                mAd = mBatNativeAd.getAds().get(mBatNativeAd.getAds().size() - ad_number - 1);
                // The batch is now used up. The reload is requested immediately, and the listener
                // later resets ad_number.
                if (ad_number == 0) {
                    setIsLoaded(false);
                    if (mBatNativeAd != null) {
                        mBatNativeAd.load(mBatMobiBuilder.build());
                    }
                }
                return mAd;
            } else {
                // ad_number was positive but the batch holds no ads, so it reloads and returns
                // null.
                if (mBatNativeAd != null) {
                    mBatNativeAd.load(mBatMobiBuilder.build());
                    setIsLoaded(false);
                }
                return null;
            }
        } else {
            // No ads remain. The reload runs only once mBatNativeAd exists, meaning after at least
            // one finished load.
            if (mBatNativeAd != null) {
                mBatNativeAd.load(mBatMobiBuilder.build());
                setIsLoaded(false);
            }
            return null;
        }
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * Returns adLocalId when adId is null or empty, otherwise adId.
     */
    private String getAdId(String adId, String adLocalId) {
        if (adId == null || adId.equals("")) {
            return adLocalId;
        }
        return adId;
    }
}
