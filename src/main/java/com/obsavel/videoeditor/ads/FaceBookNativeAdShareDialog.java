/*
 * Keeps one shared holder that loads a native ad for the share dialog and reports whether it is
 * ready. initNativeAd picks a placement id from the build variant, or from the passed unit id, and
 * sizes images to the screen width. It then starts a load whose listener, a ShareAdListener
 * subclass, queues the ad and marks the holder loaded, or on error marks it not loaded and asks
 * IncentiveAdHandle to start its own ad. Callers check isLoaded and getCount, while
 * ShareAdListener reads mContext and sets isOnClicked on this same object.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.obsavel.videoeditor.ads.handle.IncentiveAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.ArrayDeque;
import java.util.Deque;

public class FaceBookNativeAdShareDialog {
    private static final String TAG = "ShareDialog";
    /**
     * Created on the first getInstace call and then returned to every later caller.
     */
    private static FaceBookNativeAdShareDialog mFaceBookNativeAd = null;
    /**
     * Package-visible so ShareAdListener can use it to start the service when an ad is clicked.
     */
    Context mContext;
    private ImageSize mImageSize;
    private final String PLACEMENT_ID_LABS = "YOUR_FB_PLACEMENT_ID_SHARE_LABS";
    private final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_SHARE_NORMAL";
    private final String PLACEMENT_ID_LITE = "YOUR_FB_PLACEMENT_ID_SHARE_LITE";
    private final int AD_NUMBER = 5;

    public static FaceBookNativeAdShareDialog getInstace() {
        if (mFaceBookNativeAd == null)
            mFaceBookNativeAd = new FaceBookNativeAdShareDialog();
        return mFaceBookNativeAd;
    }

    private boolean isLoading;
    private Deque<NativeAd> mNativeAds = new ArrayDeque<>();

    public void initNativeAd(Context context, int palcement_id_version,String unitId) {
        LogUtil.d(TAG, "FaceBookNativeAdShareDialog.initNativeAd palcement_id_version:" + palcement_id_version);
        mContext = context;
        // Starts at the normal placement; the normal and labs versions both leave it there, and
        // only the lite version switches to PLACEMENT_ID_LITE.
        String defaultPlacementId = "YOUR_FB_PLACEMENT_ID_SHARE_NORMAL";
        if (palcement_id_version == AdsInitUtil.PLACEMENT_ID_VERSION_NORMAL) {
            defaultPlacementId = PLACEMENT_ID_NORMAL;
        } else if (palcement_id_version == AdsInitUtil.PLACEMENT_ID_VERSION_LABS) {
            defaultPlacementId = PLACEMENT_ID_NORMAL;
        }

        if(palcement_id_version == AdsInitUtil.PLACEMENT_ID_VERSION_LITE)
        {
            defaultPlacementId = PLACEMENT_ID_LITE;
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Images are requested at full screen width and half that height, e.g. a 1080 px wide
        // screen gives 1080x540.
        mImageSize=new ImageSize(screenWidth, screenWidth / 2);

        // The first resolved id is kept for all later calls, so a different unitId passed later is
        // ignored; a null or empty unitId falls back to the variant default.
        mPalcementId = mPalcementId.equals("") ? getAdId(unitId, defaultPlacementId) : mPalcementId;
        LogUtil.d(TAG, "FaceBookNativeAdShareDialog.initNativeAd mPlacementId:" + mPalcementId);
        isLoading = true;
        // Declared final so the anonymous listener can queue this exact instance once it loads.
        final NativeAd nativeAd = new NativeAd(context, mPalcementId);
        nativeAd.setAdListener(new ShareAdListener(this) {
            @Override
            public void onAdLoaded(Ad ad) {
                mNativeAds.add(nativeAd);
                onAdsLoaded();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Both flags are cleared before control passes to the incentive ad handler, which
                // then tries its own ad.
                isLoading = false;
                setLoaded(false);
                LogUtil.d(TAG, "FaceBookNativeAdShareDialog error:" + error.getErrorMessage());
                IncentiveAdHandle.getInstance().initAd();
            }
        });
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media as part of the load.
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    public void onAdsLoaded() {
        isLoading = false;
        setLoaded(true);
    }









    /**
     * Counts ads queued by successful loads; the queue is only added to here.
     */
    public int getCount() {
        return mNativeAds.size();
    }


    private boolean isLoaded;

    /**
     * Empty until the first initNativeAd resolves it; a non-empty value set beforehand is used as
     * is.
     */
    public String mPalcementId = "";
    /**
     * Set to true by ShareAdListener.onAdClicked.
     */
    public boolean isOnClicked = false;

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    private String getAdId(String adId, String default_id) {
        return (adId == null || adId.equals("")) ? default_id : adId;
    }


}
