/*
 * Loads one Facebook NativeAd and tracks through isLoaded whether it arrived. Each initBannerAd
 * call replaces mNativeAd with a new ad and listener and starts a load that caches all media.
 * Success sets isLoaded. An error clears it and calls
 * CompressBannerAdHandle.getInstance().initAd().
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.CompressBannerAdHandle;

/**
 * Singleton of the compress banner's Facebook channel; a failed load hands over to the next channel.
 */
public class FaceBookBannerAdForCompress {
    private final static String TAG = "FaceBookBannerAdForCompress";
    private static FaceBookBannerAdForCompress mFaceBookNativeAd;
    private Context mContext;
    private final String PLACEMENT_ID_NORMAL = "YOUR_FACEBOOK_COMPRESS_BANNER_PLACEMENT_ID";
    private boolean isLoaded = false;
    public String mPalcementId = "";
    /**
     * Replaced on every initBannerAd call before its load starts.
     */
    public NativeAd mNativeAd;

    public static FaceBookBannerAdForCompress getInstance() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookBannerAdForCompress();
        }
        return mFaceBookNativeAd;
    }

    public FaceBookBannerAdForCompress() {
        isLoaded = false;
    }

    public void initBannerAd(Context context, int placementIdVersion, String placementId) {
        mContext = context;
        // The fallback here is always PLACEMENT_ID_NORMAL. Only the first call's resolved ID is
        // kept, so later placementId values are ignored.
        mPalcementId = mPalcementId.equals("") ? getAdId(placementId, PLACEMENT_ID_NORMAL) : mPalcementId;
        mNativeAd = new NativeAd(context, mPalcementId);
        mNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // The flag is cleared before handing over, so a check right after the failure sees
                // false.
                setIsLoaded(false);
                b_2.a(mContext, "ADS_BANNER_FACEBOOK_SHOW_FAILD", error.getErrorMessage());
                CompressBannerAdHandle.getInstance().initAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                setIsLoaded(true);
                b_2.a(mContext, "ADS_BANNER_FACEBOOK_SHOW_SUCCESS");
            }

            @Override
            public void onAdClicked(Ad ad) {
                b_2.a(mContext, "ADS_BANNER_FACEBOOK_CLICK");
            }
        });
        mNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * Returns adLocalId when adId is null or empty, otherwise adId.
     */
    private String getAdId(String adId, String adLocalId) {
        if (adId == null || adId.equals("")) {
            return adLocalId;
        }
        return adId;
    }
}
