/*
 * Loads the home-popup Facebook native ad with one fixed placement and reports whether it has
 * loaded. Unlike the waterfall placements, a failure only clears the flag. Nothing here retries or
 * tries another network, so the popup simply has no ad until initNativeAd is called again.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.obsavel.videoeditor.tool.LogUtil;

/**
 * Facebook native ad that the home screen's featured button shows in a popup when the server's
 * app_featured_status is 0.
 */
public class FaceBookNativeAdPopHome {
    private static final String TAG = "FaceBookNativeAdPopHome";
    private static final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_HOME_POP_NORMAL";
    private static FaceBookNativeAdPopHome mFaceBookNativeAd;
    private NativeAd mNativeAd;
    private boolean isLoaded = false;

    /**
     * Lazily created singleton, so the loaded ad is shared by every caller.
     */
    public static FaceBookNativeAdPopHome getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookNativeAdPopHome();
        }
        return mFaceBookNativeAd;
    }

    public void initNativeAd(Context context) {
        // The placement is fixed; no server-supplied unit id is used here.
        mNativeAd = new NativeAd(context, PLACEMENT_ID_NORMAL);
        mNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                LogUtil.d(TAG, "Facebook home pop error == " + error.getErrorMessage());
                // This error path only clears the loaded flag.
                isLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.d(TAG, "Facebook home pop loaded");
                isLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                LogUtil.d(TAG, "Facebook home pop click");
            }
        });
        mNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Returns the latest ad whether or not it has loaded; isLoaded tells the caller which.
     */
    public NativeAd getNextNativeAd() {
        return mNativeAd;
    }
}
