/*
 * Receives the MntLib callbacks for BatMobiInterstitialForHome and writes results back into that
 * instance. A finished load stores the interstitial, sets isLoaded and shows it at once unless the
 * current activity is BuyRemoveAdActivity. An error clears isLoaded and calls
 * HomeInterstitialAdHandle.getInstance().initAd(). Closing the ad opens a remove-ads dialog when
 * AdRemovalChecker says ads are still on, and its button can open BuyRemoveAdActivity.
 */
package com.obsavel.videoeditor.ads;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mnt.AdError;
import com.mnt.IAdListener;
import com.mnt.MntInterstitial;
import com.umeng.a.b_2;
import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.activity.BaseActivity;
import com.obsavel.videoeditor.activity.BuyRemoveAdActivity;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.ads.handle.HomeInterstitialAdHandle;
import com.obsavel.videoeditor.tool.AdRemovalChecker;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;
import com.obsavel.videoeditor.util.DialogUtil;

class BatMobiInterstitialForHomeAdListener implements IAdListener {
    /**
     * The shared instance whose fields this listener reads and writes.
     */
    final BatMobiInterstitialForHome interstitial;

    BatMobiInterstitialForHomeAdListener(BatMobiInterstitialForHome interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onAdLoadFinish(Object ad) {
        // Null results or ones that are not an MntInterstitial are ignored, leaving isLoaded
        // unchanged.
        if (ad != null) {
            if (ad instanceof MntInterstitial) {
                interstitial.mBatNativeAd = (MntInterstitial) ad;
                // The toast with the ad ID appears only in debuggable builds.
                if (Tools.isDebuggable(interstitial.mContext)) {
                    ToastUtil.show("BatMobi插屏广告加载成功--AdId=" + interstitial.mBatMobiID, Toast.LENGTH_LONG);
                }
                b_2.a(interstitial.mContext, "ADS_SCREEN_BATMOBI_SHOW_SUCCESS", AppInfoUtil.getAppInfo());
                interstitial.setIsLoaded(true);
                LogUtil.info("BatMobiInterstitialForHome", "batMobi主界面广告加载成功");
                // Over the purchase screen the ad is not shown; it stays stored and isLoaded stays
                // true.
                if (!(BaseActivity.currentActivity instanceof BuyRemoveAdActivity)) {
                    b_2.a(interstitial.mContext, "ADS_SCREEN_BATMOBI_DISPLAY_SUCCESS", AppInfoUtil.getAppInfo());
                    interstitial.mBatNativeAd.show();
                    VideoEditorApplication.isAdShown = true;
                }
            }
        }
    }

    @Override
    public void onAdError(AdError error) {
        interstitial.setIsLoaded(false);
        LogUtil.info("BatMobiInterstitialForHome", "batMobi主界面广告加载失败==" + error.getMsg());
        LogUtil.d("BatMobiInterstitialForHome", "BatMobi onAdError:" + error.getMsg());
        b_2.a(interstitial.mContext, "ADS_SCREEN_BATMOBI_SHOW_FAILD", error.getMsg() + "=(" + AppInfoUtil.getAppInfo() + ")");
        // Hands the slot to HomeInterstitialAdHandle once the failure is recorded.
        HomeInterstitialAdHandle.getInstance().initAd();
    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdClosed() {
        b_2.a(interstitial.mContext, "ADS_SCREEN_CLOSE_SUCCESS");
        if (!AdRemovalChecker.isAdRemoved(interstitial.mContext)) {
            // The dialog is built on BaseActivity.currentActivity, so that must be non-null when
            // the ad closes.
            DialogUtil.showMessageDialog(BaseActivity.currentActivity, "", BaseActivity.currentActivity.getString(R.string.remove_ads_dialog_tips), false, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rechecked on click, since the state can change while the dialog is open. No
                    // purchase screen is opened on top of BuyRemoveAdActivity or once ads are
                    // removed.
                    if (!(BaseActivity.currentActivity instanceof BuyRemoveAdActivity) && !VideoEditorApplication.isAdsRemoved) {
                        Intent intent = new Intent(BaseActivity.currentActivity, BuyRemoveAdActivity.class);
                        BaseActivity.currentActivity.startActivity(intent);
                    }
                }
            }, null, null, true);
        }
    }

    @Override
    public void onAdClicked() {
        LogUtil.info("video_show_ad_log", "batMobi导出结果页广告点击");
        b_2.a(interstitial.mContext, "ADS_SCREEN_BATMOBI_CLICK", AppInfoUtil.getAppInfo());
    }
}
