package com.obsavel.videoeditor.ads;

import android.content.Context;

public class AdmobInterstitialAdForHome {
    private static final String TAG = "AdmobInterstitialAdForHome";
    private static AdmobInterstitialAdForHome mFaceBookNativeAd;
    private String PLACEMENT_ID_NORMAL = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    private boolean isLoaded = false;
    Context mContext;
    public String mPalcementId = "";

    /**
     * Creates the shared instance on the first call and returns that same one afterwards. The null
     * check has no locking.
     */
    public static AdmobInterstitialAdForHome getInstance() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new AdmobInterstitialAdForHome();
        }
        return mFaceBookNativeAd;
    }

    public void initInterstitialAd(Context context, String str) {

    }

    public void showInterstitialAd() {

    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }


    /**
     * Returns defaultId when str is null or empty, otherwise str unchanged.
     */
    private String getAdId(String str, String defaultId) {
        if (str == null || str.equals("")) {
            return defaultId;
        } else {
            return str;
        }
    }

}
