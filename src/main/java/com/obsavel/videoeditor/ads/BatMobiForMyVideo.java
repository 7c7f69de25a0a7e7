/*
 * Loads a batch of up to ten 320x200 native ads through MntLib and hands them out one at a time.
 * initAds must run first. It resolves the ad ID, builds an MntBuild.Builder whose listener fills
 * mBatNativeAd and ad_number, and starts the load. getNextNativeAd walks the batch in order and
 * reloads through the same builder once the batch is spent, so the listener refills the shared
 * fields. A failed or empty load clears isLoaded and calls
 * MyStudioAdHandle.getInstance().initAd().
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
import com.obsavel.videoeditor.ads.handle.MyStudioAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;

public class BatMobiForMyVideo {
    private final static String TAG = "BatMobiForMyVideo";
    private static BatMobiForMyVideo sBatMobiForMyVideo;
    private Context mContext;
    /**
     * Empty until the first initAds call. After that the resolved ID is kept, so a later
     * placementId is ignored.
     */
    public String mBatMobiID = "";
    public MntNative mBatNativeAd;
    public static final String ID_NORMAL = "YOUR_BATMOBI_MY_VIDEO_AD_ID";
    private MntBuild.Builder mBatMobiBuilder;
    private boolean isLoaded = false;
    /**
     * Ads in the current batch not yet returned by getNextNativeAd. It is reset to the batch size
     * on each non-empty load.
     */
    private int ad_number = 0;
    private Ad mAd;

    public static BatMobiForMyVideo getInstance() {
        if (sBatMobiForMyVideo == null) {
            sBatMobiForMyVideo = new BatMobiForMyVideo();
        }
        return sBatMobiForMyVideo;
    }

    public void initAds(Context context, String placementId) {
        try {
            this.mContext = context;
            LogUtil.info("video_show_ad_log", "batMobi导出结果页广告初始化并加载物料");
            mBatMobiID = mBatMobiID.equals("") ? getAdId(placementId, ID_NORMAL) : mBatMobiID;
            LogUtil.d(TAG, placementId + "== BatMobi init = " + mBatMobiID);
            // Every load started with this builder, including reloads from getNextNativeAd,
            // reports to this one listener.
            mBatMobiBuilder = new MntBuild.Builder(context, mBatMobiID, MntAdType.NATIVE.getType(), new IAdListener() {
                @Override
                public void onAdLoadFinish(Object ad) {
                    // A null result, or one that is not an MntNative, is ignored. isLoaded keeps
                    // its value and no fallback runs.
                    if (ad != null) {
                        if (ad instanceof MntNative) {
                            mBatNativeAd = (MntNative) ad;
                            // An empty batch counts as a failure. isLoaded stays false and
                            // MyStudioAdHandle takes over.
                            if (mBatNativeAd != null && mBatNativeAd.getAds().size() > 0) {
                                // With all ten requested ads delivered, the countdown starts at
                                // 10.
                                ad_number = mBatNativeAd.getAds().size();
                                setIsLoaded(true);
                                LogUtil.d(TAG, "BatMobi onAdLoadFinish:" + mBatNativeAd.getAds().size());
                                LogUtil.info("video_show_ad_log", "batMobi导出结果页广告加载成功");
                                b_2.a(mContext, "ADS_STUDIO_BATMOBI_LOAD_SUCCESS", AppInfoUtil.getAppInfo());
                            } else {
                                setIsLoaded(false);
                                LogUtil.info("video_show_ad_log", "batMobi导出结果页获取的物料为零");
                                LogUtil.d(TAG, "BatMobi onAdLoadFinish:mBatNativeAd为空或为0");
                                MyStudioAdHandle.getInstance().initAd();
                                b_2.a(mContext, "ADS_STUDIO_BATMOBI_LOAD_FAIL");
                            }
                        }
                    }
                }

                @Override
                public void onAdError(AdError error) {
                    setIsLoaded(false);
                    LogUtil.info("video_show_ad_log", "batMobi导出结果页广告加载失败==" + error.getMsg());
                    LogUtil.d(TAG, "BatMobi onAdError:" + error.getMsg());
                    b_2.a(mContext, "ADS_STUDIO_BATMOBI_LOAD_FAIL", error.getMsg() + "=(" + AppInfoUtil.getAppInfo() + ")");
                    MyStudioAdHandle.getInstance().initAd();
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
                    b_2.a(mContext, "ADS_STUDIO_BATMOBI_CLICK", AppInfoUtil.getAppInfo());
                }
            }).setAdsNum(10).setCreatives("320x200");
            MntLib.load(mBatMobiBuilder.build());
        } catch (Exception e) {
            // Any exception while building or starting the load is only printed. No load is
            // pending and isLoaded is left as it was.
            e.printStackTrace();
        }
    }


    /**
     * Returns the next ad of the batch, or null when none is left. In that case, and right after
     * the last ad is taken, it starts a reload if a batch was ever loaded.
     */
    public Ad getNextNativeAd() {
        if (ad_number > 0) {
            --ad_number;
            if (mAd != null) {
                mAd = null;
            }
            if (mBatNativeAd != null && mBatNativeAd.getAds().size() > 0) {
                // Counts from the front. With 10 ads, the first call leaves ad_number at 9 and
                // picks index 10 - 9 - 1 = 0, and the tenth leaves 0 and picks index 9.
                mAd = mBatNativeAd.getAds().get(mBatNativeAd.getAds().size() - ad_number - 1);
                // The last ad was just taken, so the flag is cleared and a new batch requested
                // while this ad is still returned.
                if (ad_number == 0) {
                    setIsLoaded(false);
                    if (mBatNativeAd != null) {
                        mBatNativeAd.load(mBatMobiBuilder.build());
                    }
                }
                return mAd;
            } else {
                if (mBatNativeAd != null) {
                    mBatNativeAd.load(mBatMobiBuilder.build());
                    setIsLoaded(false);
                }
                return null;
            }
        } else {
            // mBatNativeAd is set only by the listener, so before any successful load this returns
            // null without reloading.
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

    private String getAdId(String adId, String adLocalId) {
        if (adId == null || adId.equals("")) {
            return adLocalId;
        }
        return adId;
    }
}
