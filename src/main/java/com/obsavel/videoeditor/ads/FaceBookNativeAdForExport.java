/*
 * Loads the Facebook native ad for the export-progress dialog. It is a singleton driven by
 * ExportingAdHandle. A load failure calls the handle's initAd, so the waterfall moves on to the
 * next channel. A successful load sets both this object's flag and the handle's isLoaded, which
 * the dialog checks before showing the ad. Cover bitmaps are kept in a shared table that the
 * dialog drains.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.ExportingAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.Hashtable;

/**
 * Facebook native ad of the export-progress dialog. The id is resolved on the first initNativeAd
 * call and kept after that.
 */
public class FaceBookNativeAdForExport {
    private static final String TAG = "FaceBookNativeAdForExport";
    private static FaceBookNativeAdForExport mFaceBookNativeAd;
    private final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_EXPORT_NORMAL";
    private final String PLACEMENT_ID_LITE = "YOUR_FB_PLACEMENT_ID_EXPORT_LITE";
    private Context mContext;
    private NativeAd mNativeAd;
    private boolean isLoaded = false;
    /**
     * An empty value means the id has not been resolved yet; any other value is reused by every
     * later load.
     */
    public String mPalcementId = "";
    /**
     * Cover bitmaps keyed by image URL; the export dialog takes one out before downloading it.
     */
    private Hashtable<String, Bitmap> mAdsBitmap = new Hashtable<String, Bitmap>();

    public static FaceBookNativeAdForExport getInstance() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new FaceBookNativeAdForExport();
        }
        return mFaceBookNativeAd;
    }

    /**
     * Version 3 selects the lite placement, any other the normal one; a null or empty unit id
     * falls back to it.
     */
    public void initNativeAd(Context context, int palcement_id_version, String mUnitId) {
        mContext = context;
        String placementId = palcement_id_version == AdsInitUtil.PLACEMENT_ID_VERSION_LITE ? PLACEMENT_ID_LITE : PLACEMENT_ID_NORMAL;
        // Example: the first call with mUnitId "abc" fixes the id to "abc", and a later call with
        // "xyz" still loads "abc". A first call with null or "" uses placementId, chosen by
        // version.
        mPalcementId = mPalcementId.equals("") ? getAdId(mUnitId, placementId) : mPalcementId;
        LogUtil.d(TAG, "initNativeAd mPlacementId:" + mPalcementId);
        // Each call creates a new NativeAd and replaces the reference that getNativeAd returns,
        // even when the last one has loaded.
        mNativeAd = new NativeAd(context, mPalcementId);
        mNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                LogUtil.d(TAG, "Facebook export error == " + error.getErrorMessage());
                setIsLoaded(false);
                b_2.a(mContext, "ADS_EXPORT_NATIVE_FACEBOOK_SHOW_FAILD", error.getErrorMessage());
                // Moves the export waterfall to its next channel; if the list is used up, nothing
                // more loads.
                ExportingAdHandle.getInstance().initAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                setIsLoaded(true);
                b_2.a(mContext, "ADS_EXPORT_NATIVE_FACEBOOK_SHOW_SUCCESS");
                // The dialog reads the handle's flag, not this object's, so both must be set here.
                ExportingAdHandle.getInstance().isLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                b_2.a(mContext, "ADS_EXPORT_NATIVE_FACEBOOK_CLICK");
            }
        });
        // MediaCacheFlag.ALL asks the Facebook SDK to cache all of the ad's media along with the
        // ad.
        mNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    public Hashtable<String, Bitmap> getAdsBitmap() {
        return mAdsBitmap;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * Treats null and "" the same, returning default_id for either.
     */
    private String getAdId(String adId, String default_id) {
        return (adId == null || adId.equals("")) ? default_id : adId;
    }
}
