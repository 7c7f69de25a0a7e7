/*
 * Lazily created singleton for the My Studio draft native ad; it shares failure flags with
 * BaiduAdMyVideo through MyStudioAdHandle. initAds resolves a flavour-based default id once,
 * builds the e object and calls loadAd. On error the listener sets mBaiduMyDraftError. It then
 * asks MyStudioAdHandle to initialise again only if mBaiduMyVideoError is also set, so the handle
 * restarts once both sources have failed, triggered by whichever fails second.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.handle.MyStudioAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

public class BaiduAdMyDraft {

	private final static String TAG = "MyStudioAd";
	private e mNativeAd;
	private Context mContext;
	private static BaiduAdMyDraft sBaiduAdMyDraft;

	private final int UNIT_ID_MAIN = 11423;
	private final int UNIT_ID_LAB = 11428;
	private final int UNIT_ID_LITE = 11433;

	/**
	 * 0 marks unresolved. With no matching flavour and an empty str the resolved id is 0 again, so
	 * the next call repeats the resolution.
	 */
	public int mBaiduID = 0;

	private boolean isLoaded = false;

	private BaiduAdMyDraft() {

	}

	public static BaiduAdMyDraft getInstance() {
		if (sBaiduAdMyDraft == null) {
			sBaiduAdMyDraft = new BaiduAdMyDraft();
		}
		return sBaiduAdMyDraft;
	}

	public void initAds(Context context, String str) {
        try {
        	mContext = context;
			int id=0;
			if (VideoEditorApplication.isNormalVersion()) {
				id = UNIT_ID_MAIN;
			}else if(VideoEditorApplication.isLabsVersion()){
				id = UNIT_ID_LAB;
			}else if(VideoEditorApplication.isLiteVersion()){
				id = UNIT_ID_LITE;
			}

            mBaiduID = mBaiduID == 0 ? getAdId(str,id) : mBaiduID;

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
		public void onError(e ad, a_2 error) {
			
			// The flag is set before the check below so that the video ad's error path, if it runs
			// later, sees this failure.
			MyStudioAdHandle.getInstance().mBaiduMyDraftError = true;
			
			LogUtil.d(TAG, "duNativeAds onAdError == " + error.a());
			isLoaded = false;
			// Only the event key is passed; error.a() appears in the log above but not in this
			// call.
			b_2.a(
					mContext, "ADS_MY_STUDIO_INIT_BAIDU_FAILED");
			if (MyStudioAdHandle.getInstance().mBaiduMyVideoError) {
				MyStudioAdHandle.getInstance().initAd();
			}

		}

		@Override
		public void onAdLoaded(e e) {
			isLoaded = true;
			LogUtil.d(TAG, "duNativeAds sucess Loaded");
			b_2.a(
					mContext, "ADS_MY_STUDIO_INIT_BAIDU_SUCCESS");
		}

		@Override
		public void onClick(e e) {
			b_2.a(mContext,
					"ADS_MY_STUDIO_ONCLICK_BAIDU");
		}
	};
	
	/**
	 * No-op before initAds; otherwise attaches mListener and calls d().
	 */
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

	public e getNativeAd() {
		return mNativeAd;
	}

	/**
	 * Example: "11500" returns 11500, while null, "" or "abc" return id.
	 */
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
