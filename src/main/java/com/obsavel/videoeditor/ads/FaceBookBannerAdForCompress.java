package com.obsavel.videoeditor.ads;

import android.content.Context;

/**
 * Singleton that tracks only a loaded flag. initBannerAd does nothing, so isLoaded stays false
 * until setIsLoaded changes it.
 */
public class FaceBookBannerAdForCompress {
    private final static String TAG = "FaceBookBannerAdForCompress";
    private static FaceBookBannerAdForCompress mFaceBookNativeAd;
    private Context mContext;
    private final String PLACEMENT_ID_NORMAL = "YOUR_FACEBOOK_COMPRESS_BANNER_PLACEMENT_ID";
    private boolean isLoaded = false;
    public String mPalcementId = "";

    /**
     * Creates the single shared instance on the first call.
     */
    public static FaceBookBannerAdForCompress getInstance() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookBannerAdForCompress();
        }
        return mFaceBookNativeAd;
    }

    public FaceBookBannerAdForCompress() {
        isLoaded = false;
    }

        public void initBannerAd(Context context, int SELECT_ADS_ID_VERSION, String placementId) {
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * A null or empty adId falls back to adLocalId.
     */
    private String getAdId(String adId, String adLocalId) {
        if (adId == null || adId.equals("")) {
            return adLocalId;
        }
        return adId;
    }
}
