package com.obsavel.videoeditor.ads;

import android.content.Context;

public class AdmobBannerAdForCompress {

    private static AdmobBannerAdForCompress mFaceBookNativeAd;

    private static final String TAG = "AdmobBannerAdForCompress";
    private String PLACEMENT_ID_NORMAL = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    private boolean isLoaded = false;
    Context mContext;
    public String mPalcementId = "";

    /**
     * Creates the shared instance on the first call and returns that same one afterwards. The null
     * check has no locking.
     */
    public static AdmobBannerAdForCompress getInstance() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new AdmobBannerAdForCompress();
        }
        return mFaceBookNativeAd;
    }

    public void initBannerAd(Context context, String str) {

    }


    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }


    /**
     * Returns defaultId when str is null or empty, otherwise str unchanged. For example, ("", "X")
     * gives "X" and ("Y", "X") gives "Y".
     */
    private String getAdId(String str, String defaultId) {
        if (str == null || str.equals("")) {
            return defaultId;
        } else {
            return str;
        }
    }

}
