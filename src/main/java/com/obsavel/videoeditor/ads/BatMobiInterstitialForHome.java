/*
 * Starts an MntLib interstitial load and keeps its state in one shared instance. The
 * BatMobiInterstitialForHomeAdListener created in initAds writes mBatNativeAd and isLoaded back
 * into it, so isLoaded changes only when the SDK calls back.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.mnt.MntAdType;
import com.mnt.MntBuild;
import com.mnt.MntInterstitial;
import com.mnt.MntLib;
import com.obsavel.videoeditor.tool.LogUtil;

public class BatMobiInterstitialForHome {
    private final static String TAG = "BatMobiInterstitialForHome";
    private static BatMobiInterstitialForHome sBatMobiInterstitialForHome;
    /**
     * Set by the listener when a load finishes, and null before that.
     */
    public MntInterstitial mBatNativeAd;
    /**
     * Package-private so the listener can read it.
     */
    Context mContext;
    public String mBatMobiID = "";
    public static final String ID_NORMAL = "YOUR_BATMOBI_HOME_INTERSTITIAL_AD_ID";
    private boolean isLoaded = false;
    private int ad_number = 0;

    public static BatMobiInterstitialForHome getInstance() {
        if (sBatMobiInterstitialForHome == null) {
            sBatMobiInterstitialForHome = new BatMobiInterstitialForHome();
        }
        return sBatMobiInterstitialForHome;
    }

    /**
     * BatMobi插屏广告初始化
     */
    public void initAds(Context context, String placementId) {
        try {
            this.mContext = context;
            LogUtil.info("video_show_ad_log", "batMobi主界面广告初始化并加载物料");
            // Resolves the ID only on the first call, falling back to ID_NORMAL when placementId
            // is null or empty, and starts the load.
            mBatMobiID = mBatMobiID.equals("") ? getAdId(placementId, ID_NORMAL) : mBatMobiID;
            LogUtil.d(TAG, placementId + "== BatMobi init = " + mBatMobiID);
            // Each call builds a fresh builder and listener, so repeated calls start separate
            // loads.
            MntLib.load(new MntBuild.Builder(context, mBatMobiID, MntAdType.INTERSTITIAL.getType(), new BatMobiInterstitialForHomeAdListener(this)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    public void showInterstitialAd() {
    }
}
