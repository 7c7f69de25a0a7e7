/*
 * Lazily created singleton that loads a native ad for the material store. initAds picks a flavour
 * default id (normal, labs or lite), lets a numeric str override it on the first call, builds the
 * e object, calls a() and then loadAd. The field-initialised mListener keeps isLoaded current and
 * passes event keys to b_2.a. After an error it asks MaterialStoreAdHandle to initialise again.
 * getNativeAd only returns the stored object.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.handle.MaterialStoreAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

public class BaiduAdMaterialStore {

	private final static String TAG = "MaterialStore";
	private e mNativeAd;
	private Context mContext;
	private static BaiduAdMaterialStore sBaiduAdMaterialStore;


	public static final int ID_NORMAL = 11762;
	public static final int ID_LABS = 11763;
	public static final int ID_LITE = 11764;

    private boolean isLoaded = false;
    public int mBaiduID = -1;

	private BaiduAdMaterialStore() {

	}

	public static BaiduAdMaterialStore getInstance() {
		if (sBaiduAdMaterialStore == null) {
			sBaiduAdMaterialStore = new BaiduAdMaterialStore();
		}
		return sBaiduAdMaterialStore;
	}

    public void initAds(Context context, String str) {
        try {
        	mContext = context;
			// The flavour checks run in the order normal, labs, lite and the first true one wins;
			// 0 remains if none is true.
			int id=0;
			if (VideoEditorApplication.isNormalVersion()) {
				id = ID_NORMAL;
			}else if(VideoEditorApplication.isLabsVersion()){
				id = ID_LABS;
			}else if(VideoEditorApplication.isLiteVersion()){
				id = ID_LITE;
			}
            // Example: str "7" stores 7 on the first call. A null or unparsable str stores the
            // flavour default, such as 11763 for labs. Once mBaiduID is not -1, the str argument
            // is ignored.
            mBaiduID = mBaiduID == -1 ? getAdId(str,id) : mBaiduID;

            LogUtil.d(TAG,str+"== baiduMaterial init = " + mBaiduID);

            mNativeAd = new e(context, mBaiduID, 1);
            mNativeAd.a();
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	c_2 mListener = new c_2() {

		@Override
		public void onError(e e, a_2 error) {
			LogUtil.d(TAG,"baiduMaterial error = " + error.a());
			// isLoaded is cleared before control passes to MaterialStoreAdHandle, so code reading
			// it during the re-initialisation sees false.
			isLoaded = false;
			b_2.a(mContext,"ADS_MATERIAL_STORE_INIT_BAIDU_FAILED",error.a());

			MaterialStoreAdHandle.getInstance().initAd();
		}

		@Override
		public void onAdLoaded(e e) {
			LogUtil.d(TAG,"baiduMaterial sucess Loaded");
			isLoaded = true;
			b_2.a(mContext,"ADS_MATERIAL_STORE_INIT_BAIDU_SUCCESS");
		}

		@Override
		public void onClick(e e) {
			b_2.a(mContext,"ADS_MATERIAL_STORE_ONCLICK_BAIDU");
		}
	};
	
	public void loadAd() {
		if (mNativeAd != null) {
			
			mNativeAd.a(mListener);
			mNativeAd.d();
		}
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void setIsLoaded(boolean isLoad) {
		isLoaded = isLoad;
	}

	/**
	 * Returns null until initAds has created the object, and does not start a load.
	 */
	public e getNativeAd() {
		return mNativeAd;
	}

	private int getAdId(String str,int id) {
		try {
			if (StringUtil.isNotEmpty(str)) {
				return Integer.parseInt(str);
			}
			return id;
		} catch (Exception e) {
			return id;
		}
	}
}
