package com.obsavel.videoeditor.ads;

import com.google.android.gms.ads.AdListener;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.CompressBannerAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;

/**
 * Banner callbacks that keep the owner's isLoaded flag in step with the last load result and pass
 * an event name per outcome to b_2.a.
 */
class AdmobBannerAdForCompress$1 extends AdListener {
    final AdmobBannerAdForCompress owner;

    AdmobBannerAdForCompress$1(AdmobBannerAdForCompress compress) {
        this.owner = compress;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        LogUtil.d("AdmobBannerAdForCompress", "=======onAdClosed=======");
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // The flag is cleared before CompressBannerAdHandle's initAd() is called, so isLoaded()
        // already reads false while that runs.
        this.owner.setIsLoaded(false);
        LogUtil.d("AdmobBannerAdForCompress", "=======onAdFailedToLoad======i=" + i);
        b_2.a(this.owner.mContext, "ADS_BANNER_ADMOB_SHOW_FAILD");
        CompressBannerAdHandle.getInstance().initAd();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        LogUtil.d("AdmobBannerAdForCompress", "=======onAdOpened=======");
        b_2.a(this.owner.mContext, "ADS_BANNER_ADMOB_CLICK");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Along with onAdFailedToLoad, this is one of only two places in these callbacks that
        // change the owner's flag.
        this.owner.setIsLoaded(true);
        LogUtil.d("AdmobBannerAdForCompress", "=======onAdLoaded=======");
        b_2.a(this.owner.mContext, "ADS_BANNER_ADMOB_SHOW_SUCCESS");
    }
}
