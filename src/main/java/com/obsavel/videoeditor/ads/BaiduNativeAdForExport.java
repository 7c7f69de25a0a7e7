/*
 * Eagerly created singleton for the native ad used during export. initAds resolves the id once,
 * with UNIT_ID_MAIN 137657 as the fallback, builds the e object and calls loadAd, which attaches
 * mListener and calls d(). The listener keeps its own isLoaded. On success it also sets
 * ExportingAdHandle's isLoaded to true; on error it clears only its own flag and asks
 * ExportingAdHandle to initialise again.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.ExportingAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

public class BaiduNativeAdForExport{

    private final static String TAG = "BaiduNativeAdForExport";
    private e mNativeAd;
    private Context mContext;
    private static BaiduNativeAdForExport sBaiDuAds;

    static{
    	// The static initializer runs once when the class loads, while the field is still null, so
    	// the instance is created exactly here.
    	if(sBaiDuAds == null){
    		sBaiDuAds = new BaiduNativeAdForExport();
    	}
    }

    private final int UNIT_ID_MAIN = 137657;

    public int mBaiduID = 0;

    private boolean isLoaded = false;

    private BaiduNativeAdForExport(){
    	mListener = new c_2() {

			@Override
			public void onError(e e, a_2 error) {
				LogUtil.d(TAG,"baidu error===" + error.a());
				isLoaded = false;
				b_2.a(mContext,"ADS_EXPORT_NATIVE_BAIDU_SHOW_FAILD",error.a());
		
				ExportingAdHandle.getInstance().initAd();
			}

			@Override
			public void onAdLoaded(e e) {
				LogUtil.d(TAG,"duNativeAd sucess");
				isLoaded = true;
				b_2.a(mContext,"ADS_EXPORT_NATIVE_BAIDU_SHOW_SUCCESS");
				// Only the success path writes ExportingAdHandle.isLoaded; the error path leaves
				// it unchanged.
				ExportingAdHandle.getInstance().isLoaded = true;
			}

			@Override
			public void onClick(e e) {
				b_2.a(mContext,"ADS_EXPORT_NATIVE_BAIDU_CLICK");
			}
		};
    }

    public static BaiduNativeAdForExport getInstance(){
        return sBaiDuAds;
    }

    public void initAds(Context context, String str) {
        try {
        	mContext = context;
            // Example: a first call with "123" stores 123 and later calls keep it whatever str is;
            // a null str gives 137657.
            mBaiduID = mBaiduID == 0 ? getAdId(str,UNIT_ID_MAIN) : mBaiduID;

            mNativeAd = new e(context, mBaiduID, 1);
            mNativeAd.a();
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    c_2 mListener;

    public void loadAd() {
        if (mNativeAd != null) {
            mNativeAd.a(mListener);
            mNativeAd.d();
        }
    }

    public boolean isLoaded(){
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoad){
        isLoaded = isLoad;
    }

    public e getNativeAd(){
        return mNativeAd;
    }

    /**
     * Any parse failure, including overflow, is swallowed and falls through to return id.
     */
    private int getAdId(String str,int id){
        try{
            if(StringUtil.isNotEmpty(str)){
                return Integer.parseInt(str);
            }
        }catch (Exception e){

        }
        return id;
    }

}
