/*
 * Keeps one shared instance that turns a unit id string into a number, builds an e object from it
 * and the given context, then registers mListener on it and calls its d(). initAds must run first,
 * since loadAd does nothing while mNativeAd is null. The listener callbacks set the flag that
 * isLoaded() returns and pass event names to b_2.a. On error they also call
 * ShareAdHandle.initAd().
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.ShareAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

public class BaiduNativeAdForShare {

    private static BaiduNativeAdForShare sBaiDuAds = new BaiduNativeAdForShare();
    private static final String TAG = "BaiduNativeAdForShare";
    private e mNativeAd;
    private boolean isLoaded=false;

    private final int UNIT_ID_MAIN = 19391;
    public int mBaiduID = 0;
    private Context mContext;

    private BaiduNativeAdForShare(){}

    public static BaiduNativeAdForShare getInstance(){
        return sBaiDuAds;
    }

    public void initAds(Context context,String unit_id){
        try {
            mContext = context;
            // The id is resolved on the first call only. Later calls keep it, even when they pass
            // another unit_id.
            mBaiduID = mBaiduID == 0 ? getAdId(unit_id, UNIT_ID_MAIN) : mBaiduID;
            // A new e replaces any earlier one on each initAds call. If anything here throws, the
            // exception is printed and the rest of the call is skipped.
            mNativeAd = new e(context,mBaiduID, 1);
            mNativeAd.a();
            loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loadAd(){
        // Without an earlier initAds there is no object to register the listener on, so the call
        // is skipped.
        if (mNativeAd!=null){
            mNativeAd.a(mListener);
            mNativeAd.d();
        }
    }
    public boolean isLoaded(){
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded){
        this.isLoaded =isLoaded;
    }

    public e getNativeAd(){
        return mNativeAd;
    }

    /**
     * Falls back to defaultId when adId is empty or does not parse, e.g. "abc" gives
     * 19391.
     */
    private int getAdId(String adId, int defaultId) {
        int id = defaultId;
        try {
            if (StringUtil.isNotEmpty(adId)) {
                id = Integer.parseInt(adId);
            }
        } catch (Exception e) {}
        return id;
    }

    c_2 mListener=new c_2(){
        @Override
        public void onAdLoaded(e nativeAd) {
            LogUtil.d(TAG,"duNativeAd sucess");
            setIsLoaded(true);
            b_2.a(mContext, "ADS_SHARE_RESULT_INIT_BAIDU_SUCCESS");
        }
        @Override
        public void onError(e nativeAd, a_2 error) {
            LogUtil.d(TAG,"baidu error");
            // The flag is cleared before ShareAdHandle.initAd() runs, so isLoaded() already
            // reports false during that call.
            setIsLoaded(false);
            b_2.a(mContext, "ADS_SHARE_RESULT_INIT_BAIDU_FAILED", error.a());
            ShareAdHandle.getInstance().initAd();
        }
        @Override
        public void onClick(e ad) {
            b_2.a(mContext, "ADS_SHARE_RESULT_INIT_BAIDU_CLICK");
        }
    };
}
