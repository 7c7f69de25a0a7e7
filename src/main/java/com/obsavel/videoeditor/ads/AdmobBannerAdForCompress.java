/*
 * Keeps one shared banner AdView for the compress screen and starts loading it as soon as it is
 * built. initBannerAd resolves the ad unit id, creates the view, attaches a listener and sends the
 * request. The listener's callbacks then set the isLoaded flag that callers read through isLoaded.
 * A failed load calls CompressBannerAdHandle.getInstance().initAd(), so control goes back to that
 * handle instead of retrying here.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.CompressBannerAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;

public class AdmobBannerAdForCompress {

    /**
     * Created lazily by getInstance, so every caller shares this one instance, its view and its
     * flag.
     */
    private static AdmobBannerAdForCompress sAdmobBannerAdForCompress;

    private static final String TAG = "AdmobBannerAdForCompress";
    private String PLACEMENT_ID_NORMAL = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    private boolean isLoaded = false;
    Context mContext;
    /**
     * Set on the first initBannerAd call and kept after that. Later calls ignore their str
     * argument because this field is no longer empty.
     */
    public String mPalcementId = "";
    public AdView adView;

    public static AdmobBannerAdForCompress getInstance() {
        if (sAdmobBannerAdForCompress == null) {
            sAdmobBannerAdForCompress = new AdmobBannerAdForCompress();
        }
        return sAdmobBannerAdForCompress;
    }

    public void initBannerAd(Context context, String str) {
        mContext = context;
        // Example: a first call with str null stores PLACEMENT_ID_NORMAL. A later call with "abc"
        // still keeps that first id.
        mPalcementId = mPalcementId.equals("") ? getAdId(str, PLACEMENT_ID_NORMAL) : mPalcementId;
        // Each call builds a new AdView in place of the old one. isLoaded keeps its old value
        // until the new request reports back.
        adView = new AdView(context);
        adView.setAdUnitId(mPalcementId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtil.d("AdmobBannerAdForCompress", "=======onAdClosed=======");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // The flag is cleared before control passes to the handle's initAd, so isLoaded
                // reads false from that point on.
                setIsLoaded(false);
                LogUtil.d("AdmobBannerAdForCompress", "=======onAdFailedToLoad======i=" + i);
                b_2.a(mContext, "ADS_BANNER_ADMOB_SHOW_FAILD");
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
                b_2.a(mContext, "ADS_BANNER_ADMOB_CLICK");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                setIsLoaded(true);
                LogUtil.d("AdmobBannerAdForCompress", "=======onAdLoaded=======");
                b_2.a(mContext, "ADS_BANNER_ADMOB_SHOW_SUCCESS");
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }


    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }


    /**
     * Returns str unless it is null or empty, in which case it returns defaultId.
     */
    private String getAdId(String str, String defaultId) {
        if (str == null || str.equals("")) {
            return defaultId;
        } else {
            return str;
        }
    }

}
