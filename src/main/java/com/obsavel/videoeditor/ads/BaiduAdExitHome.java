/*
 * Lazily created singleton for the exit-home native ad, extending BaseExitHomeAds, that also
 * builds two shared image display option sets the first time getInstance runs. initAds resolves
 * the ad id once, builds the e object and calls loadAd, which registers the listener and calls
 * d(). On error the listener clears the loaded flag, passes the failure key to b_2.a and asks
 * ExitAdHandle to start over. On success it calls initAds(mContext) and then marks the ad loaded.
 * fillAds only sets the big image to a fixed drawable.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.a.b_2;
import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.videoeditor.ads.handle.ExitAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.ImageOptionsUtil;
import com.obsavel.videoeditor.util.StringUtil;

/**
 * 退出广告
 *
 */
public class BaiduAdExitHome
		extends
			BaseExitHomeAds {

	private final static String TAG = "ExitHome";

	private static BaiduAdExitHome sBaiduAdExitHome;

	private static DisplayImageOptions mIconOptions;
	private static DisplayImageOptions mOptions;

	private Context mContext;
	
	public static final int ID_NORMAL = 138015;

	/**
	 * 0 means unresolved; the first initAds call fixes the id for later calls unless the parsed
	 * value is itself 0.
	 */
	private int mBaiduID = 0;
	private e mNativeAd;
	private c_2 mListener;

	private BaiduAdExitHome() {
		mListener = new c_2() {

			@Override
			public void onError(e ad, a_2 error) {
				LogUtil.d(TAG, "baiduExit error = " + error.a());
				setIsLoaded(false);
				b_2.a(mContext, "ADS_EXIT_BAIDU_LOAD_FAIL", error.a());

				ExitAdHandle.getInstance().initAd();
			}

			@Override
			public void onAdLoaded(e ad) {
				LogUtil.d(TAG, "duNativeAd sucess");
				// setIsLoaded(true) comes after this call, so isLoaded still holds its old value
				// while initAds(mContext) runs.
				initAds(mContext);
				setIsLoaded(true);
				b_2.a(mContext, "ADS_EXIT_BAIDU_LOAD_SUCCESS");
			}

			@Override
			public void onClick(e ad) {
				b_2.a(mContext, "ADS_EXIT_BAIDU_CLICK");
			}
		};
	}

	public static BaiduAdExitHome getInstance() {

		if (sBaiduAdExitHome == null) {
			sBaiduAdExitHome = new BaiduAdExitHome();
		}
		// Each options object is built at most once and then shared through the static fields;
		// mOptions comes from ImageOptionsUtil with exit_empty_photo and three true flags.
		if (mOptions == null) {
			mOptions = ImageOptionsUtil.buildOptions(R.drawable.exit_empty_photo, true,
					true, true);
		}
		// Icons are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead of
		// 4 for ARGB_8888), and oriented using EXIF data.
		if (mIconOptions == null) {
			mIconOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheOnDisk(true)
					.build();
		}
		return sBaiduAdExitHome;
	}

	public void initAds(Context context, String str) {
		try {
			mContext = context;
			// Example: str "5000" gives 5000. A null or empty str, or an overflowing "9999999999",
			// falls back to ID_NORMAL 138015.
			mBaiduID = mBaiduID == 0 ? getAdId(str, ID_NORMAL) : mBaiduID;

			LogUtil.d(TAG, str + "== baiduExit init = " + mBaiduID);
			mNativeAd = new e(context, mBaiduID, 1);
			mNativeAd.a();
			loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadAd() {
		if (mNativeAd != null) {
			mNativeAd.a(mListener);
			mNativeAd.d();
		}
	}

	@Override
	protected void fillAds(ImageView ivBigAd, ImageView ivAppIcon,
			TextView appDescription, TextView tvAppName,
			Button btnInstall, FrameLayout adContainer) {
		// The first view is the dialog's big ad image; a DU ad is shown as this image.
		ivBigAd.setImageResource(R.drawable.exit_empty_photo);
	}

	/**
	 * Returns the parsed value when str is non-empty and parses, which may be negative or 0;
	 * otherwise returns id.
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
