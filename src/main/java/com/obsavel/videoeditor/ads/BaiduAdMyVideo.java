/*
 * Lazily created singleton for the My Studio video native ad, paired with BaiduAdMyDraft through
 * error flags on MyStudioAdHandle. The constructor assigns mListener. initAds resolves the id
 * once, with UNIT_ID_MAIN 138014 as the fallback, builds the e object and calls loadAd. Load state
 * is kept in isLoaded, and getNativeAd returns the object without loading.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.MyStudioAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

public class BaiduAdMyVideo {

	private final static String TAG = "MyStudioAd";
	private e mNativeAd;
	private Context mContext;
	private static BaiduAdMyVideo sBaiduAdMyVideo;

	private final int UNIT_ID_MAIN = 138014;

	/**
	 * 0 marks unresolved; once the id is non-zero, later str arguments are ignored.
	 */
	public int mBaiduID = 0;

	private boolean isLoaded = false;

	private BaiduAdMyVideo() {
		mListener = new c_2() {

			@Override
			public void onError(e ad, a_2 error) {
				LogUtil.d(TAG, "duNativeAds onAdError == " + error.a());
				isLoaded = false;
				// Set before the draft flag is read, so if the draft failure arrives second, its
				// own check finds this flag already set.
				MyStudioAdHandle.getInstance().mBaiduMyVideoError = true;
				b_2.a(mContext, "ADS_STUDIO_BAIDU_LOAD_FAIL");

				// MyStudioAdHandle is re-initialised here only if BaiduAdMyDraft has already failed.
				if (MyStudioAdHandle.getInstance().mBaiduMyDraftError) {
					MyStudioAdHandle.getInstance().initAd();
				}
			}

			@Override
			public void onAdLoaded(e e) {

				isLoaded = true;
				LogUtil.d(TAG, "duNativeAds sucess Loaded");
				b_2.a(mContext, "ADS_STUDIO_BAIDU_LOAD_SUCCESS");
			}

			@Override
			public void onClick(e e) {
				b_2.a(mContext, "ADS_STUDIO_BAIDU_CLICK");
			}
		};
	}

	public static BaiduAdMyVideo getInstance() {
		if (sBaiduAdMyVideo == null) {
			sBaiduAdMyVideo = new BaiduAdMyVideo();
		}
		return sBaiduAdMyVideo;
	}

    public void initAds(Context context, String str) {
        try {
            mContext = context;
            // Example: str "" or "x1" falls back to 138014, and str "42" stores 42, but only on
            // the first call.
            mBaiduID = mBaiduID == 0 ? getAdId(str,UNIT_ID_MAIN) : mBaiduID;

            LogUtil.d(TAG,str+"== baiduMaterial init = " + mBaiduID);

            mNativeAd = new e(context, mBaiduID, 1);
            mNativeAd.a();
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Assigned in the constructor, so it is non-null whenever loadAd runs.
	 */
	c_2 mListener;
	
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
