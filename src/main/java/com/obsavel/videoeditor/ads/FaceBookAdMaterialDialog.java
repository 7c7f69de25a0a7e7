/*
 * Loads Facebook native ads for a shared instance and keeps each loaded ad in a queue whose size
 * getCount reports. initNativeAd picks a default placement by version, resolves the ID once, sizes
 * an ImageSize to the screen width, and starts a load that caches all media. The listener
 * subclasses FaceBookAdMaterialDialogAdListener for click handling. On success it queues the ad
 * and sets isLoaded. On error it clears isLoading and isLoaded and calls
 * MaterialStoreIncentiveAdHandle.getInstance().initAd().
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.util.DisplayMetrics;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.obsavel.videoeditor.ads.handle.MaterialStoreIncentiveAdHandle;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.ArrayDeque;
import java.util.Queue;

public class FaceBookAdMaterialDialog  {
    private final static String TAG = "MaterialDialog";
    private static FaceBookAdMaterialDialog mFaceBookNativeAd;
    private final String PLACEMENT_ID_LABS = "";
    private final String PLACEMENT_ID_NORMAL = "YOUR_FACEBOOK_MATERIAL_PLACEMENT_ID";
    private final String PLACEMENT_ID_LITE = "YOUR_FACEBOOK_MATERIAL_LITE_PLACEMENT_ID";
    private final int AD_NUMBER = 5;
    public boolean isOnClicked;
    /**
     * True from construction and from each initNativeAd call until that load succeeds or fails.
     */
    private boolean isLoading = true;
    private boolean isLoaded = false;
    public String mPalcementId = "";
    private ImageSize mImageSize;
    /**
     * Grows by one per successful load, in arrival order.
     */
    private Queue<NativeAd> mNativeAds;
    Context mContext;

    public static FaceBookAdMaterialDialog getInstace() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookAdMaterialDialog();
        }
        return mFaceBookNativeAd;
    }

    public FaceBookAdMaterialDialog() {
        mNativeAds = new ArrayDeque<>();
        isLoaded = false;
        isOnClicked = false;
    }

        public void initNativeAd(Context context, int placementIdVersion, String placementId) {
        LogUtil.d(TAG, "faceBook.initNativeAd palcement_id_version:" + placementIdVersion);
        this.mContext = context;
        // NORMAL, LABS and any other version keep PLACEMENT_ID_NORMAL; only LITE switches to
        // PLACEMENT_ID_LITE.
        String defaultPlacementId = PLACEMENT_ID_NORMAL;
        if (placementIdVersion == AdsInitUtil.PLACEMENT_ID_VERSION_NORMAL ) {
            defaultPlacementId = PLACEMENT_ID_NORMAL;
        } else if (placementIdVersion == AdsInitUtil.PLACEMENT_ID_VERSION_LABS) {
            defaultPlacementId = PLACEMENT_ID_NORMAL;
        }
        if (placementIdVersion == AdsInitUtil.PLACEMENT_ID_VERSION_LITE) {
            defaultPlacementId = PLACEMENT_ID_LITE;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int windowWidth = dm.widthPixels;
        // Half-height size: a 1080-pixel-wide screen gives 1080 x 540.
        mImageSize = new ImageSize(windowWidth, windowWidth / 2);
        // Only the first call resolves the ID; later placementId arguments are ignored.
        mPalcementId = mPalcementId.equals("") ?  getAdId(placementId, defaultPlacementId) : mPalcementId;
        LogUtil.d(TAG, "faceBook.initNativeAd mPlacementId:" + mPalcementId);
        isLoading = true;
        // Each call makes a new NativeAd, so repeated calls can queue several ads.
        final NativeAd nativeAd = new NativeAd(context, mPalcementId);
        nativeAd.setAdListener(new FaceBookAdMaterialDialogAdListener(this) {
            @Override
            public void onAdLoaded(Ad ad) {
                mNativeAds.add(nativeAd);
                onAdsLoaded();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                isLoading = false;
                setLoaded(false);
                LogUtil.d(TAG, "faceBook.initNativeAd error:" + error.getErrorMessage());
                MaterialStoreIncentiveAdHandle.getInstance().initAd();
            }
        });
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    public int getCount() {
        return mNativeAds.size();
    }

    public void onAdsLoaded() {
        isLoading = false;
        setLoaded(true);
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    private String getAdId(String adId, String adLocalId) {
        if (adId == null || adId.equals("")) {
            return adLocalId;
        }
        return adId;
    }
}
