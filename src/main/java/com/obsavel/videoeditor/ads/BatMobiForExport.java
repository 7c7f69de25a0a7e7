/*
 * Loads batches of up to ten 320x200 native ads and hands them out one at a time through
 * getNextNativeAd. initAds builds and keeps a MntBuild.Builder whose listener stores the MntNative
 * and sets ad_number to the batch size. It also marks both this object and ExportingAdHandle as
 * loaded. An empty batch or an error clears the flag and calls ExportingAdHandle.initAd(). Reloads
 * from getNextNativeAd reuse the kept builder, so initAds must have run once before them.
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
import com.obsavel.videoeditor.ads.handle.ExportingAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;

public class BatMobiForExport {

    private static BatMobiForExport sBatMobiForExport;
    private static final String TAG = "BatMobiForExport";

    private Context mContext;
    public String mBatMobiID = "";
    public MntNative mBatNativeAd;
    private boolean isLoaded=false;
    private int ad_number = 0;
    private MntBuild.Builder mBatMobiBuilder;
    private Ad mAd;

    public static BatMobiForExport getInstance(){
        if(sBatMobiForExport == null){
            sBatMobiForExport = new BatMobiForExport();
        }
        return sBatMobiForExport;
    }


    /**unit_id*/
    public static final String ID_NORMAL = "11316_46862";

    public void initAds(Context mContext, String unitId) {
        try {
            this.mContext = mContext;
            LogUtil.d("video_show_ad_log", "batMobi导出结果页广告初始化并加载物料");
            // Resolved on the first call only, so later unitId values are ignored. A null or empty
            // unitId gives ID_NORMAL.
            mBatMobiID = mBatMobiID.equals("") ? getAdId(unitId, ID_NORMAL) : mBatMobiID;
            LogUtil.d(TAG,unitId+"== BatMobi init = " + mBatMobiID);
            // Kept in a field so that getNextNativeAd can call build() again for each reload, with
            // the same id, listener, ad count and creative size.
            mBatMobiBuilder = new MntBuild.Builder(mContext, mBatMobiID,
                MntAdType.NATIVE.getType(), new IAdListener() {
                @Override
                public void onAdLoadFinish(Object object) {
                    if (object != null && object instanceof MntNative) {
                        mBatNativeAd = (MntNative) object;
                        if (mBatNativeAd != null && mBatNativeAd.getAds().size()>0){
                            ad_number = mBatNativeAd.getAds().size();
                            setIsLoaded(true);
                            LogUtil.d(TAG, "BatMobi onAdLoadFinish:" + mBatNativeAd.getAds().size());
                            LogUtil.d(TAG, "batMobi正在导出广告加载成功");
                            b_2.a(mContext, "ADS_EXPORT_NATIVE_BATMOBI_SHOW_SUCCESS",
                                AppInfoUtil.getAppInfo());
                            // The flag on the handle is set directly as well, so the handle sees
                            // the load without asking this object.
                            ExportingAdHandle.getInstance().isLoaded = true;
                        }
                        else {
                            setIsLoaded(false);
                            LogUtil.d("video_show_ad_log", "batMobi导出结果页获取的物料为零");
                            LogUtil.d(TAG, "BatMobi onAdLoadFinish:mBatNativeAd为空或为0");
                            ExportingAdHandle.getInstance().initAd();
                            b_2.a(mContext, "ADS_EXPORT_NATIVE_BATMOBI_SHOW_FAILD");
                        }
                    }
                }

                @Override
                public void onAdError(AdError error) {
                    setIsLoaded(false);

                    LogUtil.d("video_show_ad_log", "batMobi导出结果页广告加载失败==" + error.getMsg());
                    LogUtil.d(TAG, "BatMobi onAdError:" + error.getMsg());

                    b_2.a(mContext, "ADS_EXPORT_NATIVE_BATMOBI_SHOW_FAILD",
                        error.getMsg() + "=(" + AppInfoUtil.getAppInfo() + ")");
                    ExportingAdHandle.getInstance().initAd();
                }

                @Override
                public void onAdShowed() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdClicked() {
                    LogUtil.d("video_show_ad_log", "batMobi导出结果页广告点击");
                    b_2.a(mContext, "ADS_EXPORT_NATIVE_BATMOBI_CLICK", AppInfoUtil.getAppInfo());
                }
            }).setAdsNum(10).setCreatives("320x200");
            MntLib.load(mBatMobiBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getAdId(String adId, String defaultId) {
        String id = defaultId;
        try {
            if (adId == null || adId.equals("")) {
                id = defaultId;
            } else {
                id = adId;
            }
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * Returns the next ad of the current batch, or null when none is left. The call that takes the
     * last ad also clears the flag and starts a reload.
     */
    public Ad getNextNativeAd(){
        Ad ad=null;
        if ( ad_number>0){

            ad_number--;

            if (mAd!=null){
                mAd = null;
            }

            if (mBatNativeAd!=null && mBatNativeAd.getAds().size()>0) {
                // The index counts up as ad_number counts down. Example: with 10 ads and ad_number
                // 10 before the call, ad_number drops to 9 and index 10 - 9 - 1 = 0 is taken. The
                // tenth call leaves ad_number at 0 and takes index 9.
                mAd = mBatNativeAd.getAds().get(mBatNativeAd.getAds().size() - ad_number - 1);

                // The last ad is still returned. The reload reports through the same listener,
                // which sets ad_number again when it finishes.
                if (ad_number == 0) {
                    setIsLoaded(false);
                    if (mBatNativeAd != null) {
                        mBatNativeAd.load(mBatMobiBuilder.build());
                    }
                }

                ad=mAd;
            }else{
                // Reached when ad_number is positive but the stored batch is empty or null. Null
                // is returned, and no reload can start while mBatNativeAd is null.
                if (mBatNativeAd!=null) {
                    mBatNativeAd.load(mBatMobiBuilder.build());
                    setIsLoaded(false);
                }
            }
        } else {
            // With ad_number at zero, as before the first load or after the last ad, a reload
            // starts and null is returned. Before any load result mBatNativeAd is null and nothing
            // happens.
            if (mBatNativeAd!=null) {
                mBatNativeAd.load(mBatMobiBuilder.build());
                setIsLoaded(false);
            }
        }
        return ad;
    }


    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded){
        this.isLoaded = isLoaded;
    }

}
