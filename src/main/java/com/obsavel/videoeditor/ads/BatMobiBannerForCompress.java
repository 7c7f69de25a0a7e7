package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.view.View;

import com.mnt.MntAdType;
import com.mnt.MntBanner;
import com.mnt.MntBuild;
import com.mnt.MntLib;
import com.obsavel.videoeditor.tool.LogUtil;

/**
 * Single instance, created on the first getInstance call. The load state is written by
 * BatMobiBannerAdListener.
 */
public class BatMobiBannerForCompress {

    private static BatMobiBannerForCompress sBatMobiBannerForCompress;
    private static final String TAG = "BatMobiBannerForCompress";

    Context mContext;
    public String mBatMobiID = "";
    MntBanner mBatNativeAd;
    private boolean isLoaded=false;
    private int ad_number = 0;
    public static BatMobiBannerForCompress getInstance(){
        if(sBatMobiBannerForCompress == null){
            sBatMobiBannerForCompress = new BatMobiBannerForCompress();
        }
        return sBatMobiBannerForCompress;
    }


    /**unit_id*/
    public static final String ID_NORMAL = "11316_85304";

    /**
     * Resolves the id and starts the load; once resolved, the id stays fixed.
     */
    public void initAds(Context mContext, String unitId) {
        try {
            this.mContext = mContext;
            LogUtil.d("video_show_ad_log", "batMobi视频压缩广告初始化并加载物料");
            mBatMobiID = mBatMobiID.equals("") ? getAdId(unitId, ID_NORMAL) : mBatMobiID;
            LogUtil.d(TAG,unitId+"== BatMobi init = " + mBatMobiID);
            MntLib.load(new MntBuild.Builder(mContext, mBatMobiID, MntAdType.BANNER.getType(), new BatMobiBannerAdListener(this)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty adId gives defaultId. Any other string is used as it is, without checks.
     */
    private String getAdId(String adId, String defaultId) {
        String id = defaultId;
        try {
            if (adId == null || adId.equals("")) {
                id = defaultId;
            } else {
                id = adId;
            }
        } catch (Exception e) {
        }
        return id;
    }

    /** Hands the loaded banner view out once: a view shows on one screen. */
    public View getNextBannerAd(){
        View banner = mBatNativeAd;
        mBatNativeAd = null;
        setIsLoaded(false);
        return banner;
    }


    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded){
        this.isLoaded = isLoaded;
    }

}
