/*
 * Receives load results for a BatMobiBannerForCompress and writes them straight into that object.
 * A loaded MntBanner is stored in its mBatNativeAd field and its flag is set. An error clears the
 * flag and calls CompressBannerAdHandle.initAd(). The callbacks that do anything also pass an
 * event name and AppInfoUtil.getAppInfo() to b_2.a.
 */
package com.obsavel.videoeditor.ads;

import com.mnt.AdError;
import com.mnt.IAdListener;
import com.mnt.MntBanner;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.CompressBannerAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;

class BatMobiBannerAdListener implements IAdListener {

    final BatMobiBannerForCompress banner;
    BatMobiBannerAdListener(BatMobiBannerForCompress banner) {
        this.banner = banner;
    }

    @Override
    public void onAdLoadFinish(Object object) {
        // A null result or one of any other type is ignored, and the flag keeps its previous
        // value.
        if (object != null && object instanceof MntBanner) {
            banner.mBatNativeAd = (MntBanner) object;
            banner.setIsLoaded(true);
            LogUtil.d("BatMobiBannerForCompress", "batMobi视频压缩广告加载成功");
            b_2.a(banner.mContext, "ADS_BANNER_BATMOBI_SHOW_SUCCESS", AppInfoUtil.getAppInfo());
        }
    }

    @Override
    public void onAdError(AdError error) {
        banner.setIsLoaded(false);

        LogUtil.d("video_show_ad_log", "batMobi视频压缩广告加载失败==" + error.getMsg());
        LogUtil.d("BatMobiBannerForCompress", "BatMobi onAdError:" + error.getMsg());

        // The detail string is built as the error message followed by =( and the app info and ),
        // so both fit in one value.
        b_2.a(
            banner.mContext,
            "ADS_BANNER_BATMOB_SHOW_FAILD",
            error.getMsg() + "=(" + AppInfoUtil.getAppInfo() + ")");
        CompressBannerAdHandle.getInstance().initAd();
    }

    @Override
    public void onAdShowed() {}

    @Override
    public void onAdClosed() {
        b_2.a(banner.mContext, "ADS_BANNER_CLOSE_SUCCESS", AppInfoUtil.getAppInfo());

    }

    @Override
    public void onAdClicked() {
        LogUtil.d("video_show_ad_log", "batMobi导出结果页广告点击");
        b_2.a(banner.mContext, "ADS_BANNER_BATMOB_CLICK", AppInfoUtil.getAppInfo());
    }
}
