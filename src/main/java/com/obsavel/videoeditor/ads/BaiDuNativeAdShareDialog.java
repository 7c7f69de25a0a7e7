/*
 * Keeps one eagerly created instance that builds a native ad object for the incentive-share slot,
 * attaches a shared listener and starts loading it. initAds picks a default unit id from the app
 * flavour, lets a numeric string override it on the first call only, then constructs the e object,
 * calls a() and hands off to loadAd. The listener keeps isLoaded in step with load results and
 * passes event keys to b_2.a. On error it asks IncentiveAdHandle to initialise again; on click it
 * sets isOnClicked and clears the flag for where the share started.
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
import com.obsavel.videoeditor.ads.handle.IncentiveAdHandle;
import com.obsavel.videoeditor.service.AdsService;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

public class BaiDuNativeAdShareDialog {

	private final static String TAG = "ShareDialog";
	private static BaiDuNativeAdShareDialog sBaiduAds;


	static {
		sBaiduAds = new BaiDuNativeAdShareDialog();
	}

	private Context mContext;
	private boolean isLoaded = false;

	/**
	 * -1 means no id has been resolved yet; once set, the value is kept for every later initAds
	 * call.
	 */
	public int mBaiduAdPid = -1;
	public boolean isErrorBaidu = false;

	public boolean isOnClicked = false;

	private int UNIT_ID_MAIN = 11446;
	private int UNIT_ID_LITE = 11448;
	private e mNativeAd;
	private c_2 mListener;

	private BaiDuNativeAdShareDialog() {
		mListener = new c_2() {

			@Override
			public void onError(e ad, a_2 error) {
				LogUtil.d(TAG, "duNativeAds error == " + error.a());
				setIsLoaded(false);
				b_2.a(mContext, "ADS_INCENTIVE_SHARE_INIT_BAIDU_FAILED", error.a());
				IncentiveAdHandle.getInstance().initAd();
			}

			@Override
			public void onAdLoaded(e ad) {
				LogUtil.d(TAG, "duNativeAd sucess");
				setIsLoaded(true);
				b_2.a(mContext, "ADS_INCENTIVE_SHARE_INIT_BAIDU_SUCCESS");
			}

			@Override
			public void onClick(e ad) {
				LogUtil.d(TAG, "duNativeAd onClick");
				isOnClicked = true;
				// Editor origin wins: if both flags are set, only the editor flag is cleared and
				// reported, so the export-quality flag stays set for a later click.
				if (VideoEditorApplication.isIncentiveShareFromEditor) {
					VideoEditorApplication.isIncentiveShareFromEditor = false;
					b_2.a(mContext, "INCENTIVE_AD_SHARE_CLICK_BAIDU_IN_EDITORACTIVITY");
				} else if (VideoEditorApplication.isIncentiveShareFromExportQuality) {
					VideoEditorApplication.isIncentiveShareFromExportQuality = false;
					b_2.a(mContext, "INCENTIVE_AD_SHARE_CLICK_BAIDU_IN_EXPORT_QUALITY_DIALOG");
				}
				// AdsService is started only below API 23 (M); on M and later a click starts no
				// service here.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					mContext.startService(new Intent(mContext, AdsService.class));
				}
			}
		};
	}

	public static BaiDuNativeAdShareDialog getInstance() {
		return sBaiduAds;
	}

	public void initAds(Context context, String str) {
        try {
            int unitId = 0;
            if (VideoEditorApplication.isNormalVersion()) {
                unitId = UNIT_ID_MAIN;
            } else if (VideoEditorApplication.isLiteVersion()) {
                unitId = UNIT_ID_LITE;
            }
            mContext = context;
            // Example: a first call with str "20001" stores 20001. A null, empty or unparsable str
            // stores unitId (11446 normal, 11448 lite, 0 if neither flavour). A later call with
            // "30002" still uses the stored id. A parsed value of -1 is resolved again next time.
            mBaiduAdPid = mBaiduAdPid == -1 ? getAdId(str, unitId) : mBaiduAdPid;

            LogUtil.d(TAG,"baidu id=" + mBaiduAdPid);
            // Any exception from construction or the calls below is printed and swallowed, and
            // isLoaded is left as it was.
            mNativeAd = new e(context, mBaiduAdPid, 1);
            mNativeAd.a();
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Does nothing until initAds has created mNativeAd; otherwise it registers mListener through
	 * a(...) before calling d().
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

	public void setIsLoaded(boolean loaded) {
		isLoaded = loaded;
	}

	/**
	 * Any parse failure, including overflow such as "99999999999", returns id instead of throwing.
	 */
	private int getAdId(String str, int id) {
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
