/*
 * Lazily created singleton that loads a native ad for the material list. initAds stores the
 * context, picks ID_NORMAL or ID_LITE by app flavour, resolves the id once, builds the e object,
 * calls a() and then loadAd. The mListener field is set by its initializer before the private
 * constructor body runs. It tracks isLoaded, passes event keys to b_2.a and asks
 * MaterialStoreListAdHandle to initialise again after an error. getNativeAd runs loadAd on every
 * call before returning the object.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.handle.MaterialStoreListAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

public class BaiduAdMaterialList {

	private final static String TAG = "materialList";
	private e mNativeAd;
	private Context mContext;
	private static BaiduAdMaterialList sBaiduAdMaterialList;

	public static final int ID_NORMAL = 18041;
	public static final int ID_LITE = 18042;

	private boolean isLoaded = false;
	/**
	 * -1 marks an unresolved id; once set, it is kept across later initAds calls whatever str is
	 * passed.
	 */
	public int mBaiduID = -1;

	private BaiduAdMaterialList() {

	}

	public static BaiduAdMaterialList getInstance() {
		if (sBaiduAdMaterialList == null) {
			sBaiduAdMaterialList = new BaiduAdMaterialList();
		}
		return sBaiduAdMaterialList;
	}

    public void initAds(Context context, String str) {
        try {
        	mContext = context;
			// Stays 0 when the app is neither the normal nor the lite flavour, and 0 then becomes
			// the fallback id.
			int id=0;
			if (VideoEditorApplication.isNormalVersion()) {
				id = ID_NORMAL;
			}else if(VideoEditorApplication.isLiteVersion()){
				id = ID_LITE;
			}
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
			isLoaded = false;
			b_2.a(mContext,"ADS_MATERIAL_LIST_INIT_BAIDU_AFAILED",error.a());
			MaterialStoreListAdHandle.getInstance().initAd();
		}

		@Override
		public void onAdLoaded(e e) {
			LogUtil.d(TAG,"baiduMaterial sucess Loaded");
			// a() runs on the stored object before isLoaded turns true, so a reader polling
			// isLoaded sees false until it returns.
			mNativeAd.a();
			isLoaded = true;
			b_2.a(mContext,"ADS_MATERIAL_LIST_INIT_BAIDU_SUCCESS");
		}

		@Override
		public void onClick(e e) {
			b_2.a(mContext,"ADS_MATERIAL_LIST_ONCLICK_BAIDU");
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
	 * Each call registers the listener and calls d() again before returning, so reading the ad
	 * also starts load work. The result is null before initAds has run.
	 */
	public e getNativeAd() {
		loadAd();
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
