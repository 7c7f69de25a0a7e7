package com.obsavel.videoeditor.ads;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdListener;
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
import com.obsavel.videoeditor.util.DialogUtil;

/**
 * Home-screen interstitial callbacks. The ad is shown as soon as it loads, and closing it offers
 * the remove-ads purchase.
 */
class AdmobInterstitialAdForHome$1 extends AdListener {
    final AdmobInterstitialAdForHome owner;

    AdmobInterstitialAdForHome$1(AdmobInterstitialAdForHome adsFaceBook) {
        this.owner = adsFaceBook;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        b_2.a(this.owner.mContext, "ADS_SCREEN_CLOSE_SUCCESS");
        // The purchase dialog is offered only while ads are not removed.
        if (!AdRemovalChecker.isAdRemoved(this.owner.mContext)) {
            DialogUtil.showDialog(BaseActivity.currentActivity, "", BaseActivity.currentActivity.getString(R.string.remove_ads_dialog_tips), false, false, (View.OnClickListener) new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening BuyRemoveAdActivity is skipped when it is already the current
                    // screen, so it is never stacked on itself.
                    if (!(BaseActivity.currentActivity instanceof BuyRemoveAdActivity)) {
                        BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, BuyRemoveAdActivity.class));
                    }
                }
            }, null, null, true);
        }
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // The flag is cleared before HomeInterstitialAdHandle's initAd() is called, so isLoaded()
        // already reads false while that runs.
        this.owner.setIsLoaded(false);
        LogUtil.d("AdmobInterstitialAdForHome", "=======onAdFailedToLoad=======");
        b_2.a(this.owner.mContext, "ADS_SCREEN_ADMOB_SHOW_FAILD");
        HomeInterstitialAdHandle.getInstance().initAd();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        b_2.a(this.owner.mContext, "ADS_SCREEN_ADMOB_CLICK");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (Tools.isDebuggable(this.owner.mContext)) {
            // Only in debuggable builds, a toast names the placement id that loaded.
            ToastUtil.showToast("AdMob插屏广告加载成功--AdId=" + this.owner.mPalcementId, 1);
        }
        LogUtil.d("AdmobInterstitialAdForHome", "=======onAdLoaded=======");
        b_2.a(this.owner.mContext, "ADS_SCREEN_ADMOB_SHOW_SUCCESS");
        // Set before show(), so the flag stays true after the ad is displayed.
        this.owner.setIsLoaded(true);
        // Never displayed over the purchase screen or once ads are removed. isAdShown is set only
        // when show() was reached.
        if (!(BaseActivity.currentActivity instanceof BuyRemoveAdActivity) && !VideoEditorApplication.isAdsRemoved) {
            b_2.a(this.owner.mContext, "ADS_SCREEN_ADMOB_DISPLAY_SUCCESS");
            AdmobInterstitialAdForHome.getInterstitialAd(this.owner).show();
            VideoEditorApplication.isAdShown = true;
        }
    }
}
