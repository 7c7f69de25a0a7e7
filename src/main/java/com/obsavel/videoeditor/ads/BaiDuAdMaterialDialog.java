/*
 * Holds one eagerly created native ad loader for the material store's incentive slot and tracks
 * whether it loaded and whether it was clicked. initAds stores the context, picks the unit id for
 * the app version, builds an e instance and calls loadAd. loadAd attaches the single listener
 * built in the constructor and calls d on that instance. The listener's callbacks set isLoaded and
 * isOnClicked and pass event names to b_2.a. An error clears isLoaded and returns control to
 * MaterialStoreIncentiveAdHandle.getInstance().initAd().
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.handle.MaterialStoreIncentiveAdHandle;
import com.obsavel.videoeditor.service.AdsService;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

public class BaiDuAdMaterialDialog {
    private Context mContext;
    /**
     * Created when the class loads, so getInstance never returns null and the listener exists
     * before any initAds call.
     */
    private static BaiDuAdMaterialDialog sBaiDuAds = new BaiDuAdMaterialDialog();
    private static final String TAG = "MaterialDialog";
    private boolean isLoaded = false;
    public int mBaiduAdPid = -1;
    /**
     * This class only ever sets the flag to true, on a click.
     */
    public boolean isOnClicked = false;//记录是否有点击
    public static final int ID_NORMAL = 13802;
    public static final int ID_LITE = 13816;
    private e mNativeAd;
    /**
     * One listener is shared by every e instance that initAds builds. Its callbacks use mContext,
     * which is null until the first initAds call.
     */
    private c_2 mListener;

    public static BaiDuAdMaterialDialog getInstance() {
        return sBaiDuAds;
    }

    private BaiDuAdMaterialDialog() {
        mListener = new c_2() {

            @Override
            public void onAdLoaded(e duNativeAd) {
                LogUtil.d(TAG, "duNativeAd sucess");
                setIsLoaded(true);
                b_2.a(mContext, "ADS_INCENTIVE_MATERIAL_INIT_BAIDU_SUCCESS");
            }

            @Override
            public void onClick(e duNativeAd) {

                isOnClicked = true;

                if (VideoEditorApplication.isIncentiveMaterial) {
                    b_2.a(mContext, "INCENTIVE_AD_MATERIAL_CLICK_BAIDU");
                } else {
                    b_2.a(mContext, "INCENTIVE_AD_MATERIAL_VIEW_CLICK_BAIDU");
                }

                // AdsService is started only below API 23 (M). Newer versions only get the click
                // event.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mContext.startService(new Intent(mContext, AdsService.class));
                }
            }

            @Override
            public void onError(e duNativeAd, a_2 error) {
                LogUtil.d(TAG, "duNativeAds error == " + error.a());
                setIsLoaded(false);
                b_2.a(mContext, "ADS_INCENTIVE_MATERIAL_INIT_BAIDU_FAILED", error.a());
                MaterialStoreIncentiveAdHandle.getInstance().initAd();
            }


        };
    }

    /**
     * 根据当前版本加载相应ID的广告位
     */
    public void initAds(Context mContext, String placement_id) {
        // Any exception during setup is printed and swallowed. isLoaded is left unchanged and
        // loadAd may not run.
        try {
            LogUtil.d(TAG, "baidu=" + mBaiduAdPid + "==" + placement_id);
            this.mContext = mContext;
            // Stays -1 when no version check matches. getAdId then returns -1 unless placement_id
            // holds a number.
            int unitId = -1;
            if (VideoEditorApplication.isNormalVersion() || VideoEditorApplication.isLabsVersion()) {
                // normal版或labs版加载普通版广告位
                unitId = ID_NORMAL;
            } else if (VideoEditorApplication.isLiteVersion()) {
                // lite版加载lite版广告位
                unitId = ID_LITE;
            }
            // Only the first call resolves the id. On a normal build, initAds(ctx, "12345") sets
            // 12345 and initAds(ctx, "abc") sets ID_NORMAL (13802). Later calls reuse whatever was
            // set.
            mBaiduAdPid = mBaiduAdPid == -1 ? getAdId(placement_id,unitId) : mBaiduAdPid;
            LogUtil.d(TAG, "baidu id="+mBaiduAdPid);
            mNativeAd = new e(mContext, mBaiduAdPid, 1);
            mNativeAd.a();
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAd() {
        // Does nothing before initAds has built an instance. Otherwise each call attaches the
        // shared listener again and calls d again.
        if (mNativeAd != null) {
            mNativeAd.a(mListener);
            mNativeAd.d();
        }
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * Parses adIdStr only when StringUtil.isNumeric accepts it. Anything else yields defaultId,
     * including digits beyond the int range such as "99999999999", where parseInt throws and the
     * exception is ignored.
     */
    private int getAdId(String adIdStr, int defaultId) {
        int adId = defaultId;
        try {
            if (StringUtil.isNumeric(adIdStr)) {
                adId = Integer.parseInt(adIdStr);
            }
        } catch (Exception e) {
        }
        return adId;
    }
}
