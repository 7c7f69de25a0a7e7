/*
 * Handles load results for BatMobiForExitHome by writing into its package-visible fields. A batch
 * with at least one ad sets ad_number and the flag, then calls the one-argument initAds of
 * BaseExitHomeAds, so the dialog view is built only once ads exist. An empty batch or an error
 * clears the flag and calls ExitAdHandle.initAd().
 */
package com.obsavel.videoeditor.ads;

import com.mnt.AdError;
import com.mnt.IAdListener;
import com.mnt.MntNative;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.ExitAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;

class BatMobiExitHomeAdListener implements IAdListener {

    final BatMobiForExitHome home;
    BatMobiExitHomeAdListener(BatMobiForExitHome home) {
        this.home = home;
    }

    @Override
    public void onAdLoadFinish(Object object) {
        // A result that is null or not an MntNative is ignored completely, and neither branch
        // below runs.
        if (object != null && object instanceof MntNative) {
            home.mBatNativeAd = (MntNative) object;
            if (home.mBatNativeAd != null && home.mBatNativeAd.getAds().size()>0){
                home.ad_number = home.mBatNativeAd.getAds().size();
                home.setIsLoaded(true);
                LogUtil.d("BatMobiForExitHome", "BatMobi onAdLoadFinish:" + home.mBatNativeAd.getAds().size());
                LogUtil.d("BatMobiForExitHome", "batMobi退出广告加载成功");
                b_2.a(home.mContext, "ADS_EXIT_BATMOBI_LOAD_SUCCESS", AppInfoUtil.getAppInfo());
                // The view is built here, after mBatNativeAd is set, so that fillAds can find the
                // first ad. Built earlier, fillAds would leave the views empty.
                home.initAds(home.mContext);
            }
            else {
                home.setIsLoaded(false);
                LogUtil.d("video_show_ad_log", "batMobi导出结果页获取的物料为零");
                LogUtil.d("BatMobiForExitHome", "BatMobi onAdLoadFinish:mBatNativeAd为空或为0");
                ExitAdHandle.getInstance().initAd();
                b_2.a(home.mContext, "ADS_EXIT_BATMOBI_LOAD_FAIL");
            }
        }
    }

    @Override
    public void onAdError(AdError error) {
        home.setIsLoaded(false);

        LogUtil.d("video_show_ad_log", "batMobi导出结果页广告加载失败==" + error.getMsg());
        LogUtil.d("BatMobiForExitHome", "BatMobi onAdError:" + error.getMsg());

        b_2.a(home.mContext, "ADS_EXIT_BATMOBI_LOAD_FAIL",
            error.getMsg() + "=(" + AppInfoUtil.getAppInfo() + ")");
        ExitAdHandle.getInstance().initAd();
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
        b_2.a(home.mContext, "ADS_EXIT_BATMOBI_CLICK", AppInfoUtil.getAppInfo());
    }
}
