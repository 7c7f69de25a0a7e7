/*
 * Keeps one shared instance that loads MobVista native ads for the exit-home screen and fills a
 * caller's views with the first campaign it receives. initNativeAd records the context, settles
 * the unit id, issues an SDK preload, builds the native handler and starts a load. The listener
 * then keeps the first campaign, calls initAds and marks the ad loaded, or on error marks it
 * unloaded and calls ExitAdHandle's initAd. fillAds draws only after a campaign has arrived, and
 * it uses the handler built in initNativeAd, so initNativeAd must run first.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.handle.ExitAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobVistaNativeAdExitHome extends BaseExitHomeAds {

	private static final String TAG = "ExitHome";
	private final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_EXIT_NORMAL";
	private final String PLACEMENT_ID_LITE = "YOUR_FB_PLACEMENT_ID_EXIT_LITE";
	private final int AD_NUMBER = 20;
	private final String ID_MY_TARGET_AD_UNITID = "123";
	private final String UNIT_ID_MAIN = "YOUR_MOBVISTA_UNIT_ID_EXIT_MAIN";
	private final String UNIT_ID_LITE = "YOUR_MOBVISTA_UNIT_ID_EXIT_LITE";
	private String mPlacementId = "";
	private String mUnitId = "";
	
	private Context mContext;
	private MvNativeHandler mNativeHandler;
	private Campaign mCampaign;
	private static MobVistaNativeAdExitHome sMobVistaNativeAdExitHome;
	private static DisplayImageOptions mOptions;
	/**
	 * Lazily creates the singleton and the image options shared by every instance: memory and disk
	 * caching, RGB_565 bitmaps and EXIF orientation honoured.
	 */
	public static MobVistaNativeAdExitHome getInstace() {
		if (sMobVistaNativeAdExitHome == null) {
			sMobVistaNativeAdExitHome = new MobVistaNativeAdExitHome();
		}
		if (mOptions == null) {
			mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheOnDisk(true)
					.build();
		}
		return sMobVistaNativeAdExitHome;
	}

	/**
	 * The constructor is private, so getInstace is the only way to obtain an instance.
	 */
	private MobVistaNativeAdExitHome() {
	}

	public void initNativeAd(Context mContext, String unitId) {
		LogUtil.d(TAG, " MobVistaNativeAdExitHome init");

		this.mContext = mContext;
		mPlacementId = getPlacementId(PLACEMENT_ID_NORMAL,
				"YOUR_FB_PLACEMENT_ID_EXIT_LABS", PLACEMENT_ID_LITE);
		mPlacementId = "";
		String defaultUnitId = getUnitId(UNIT_ID_MAIN, UNIT_ID_LITE);

		// The unit id is resolved only once; later calls keep it whatever unitId
		// holds. When StringUtil.isNotEmpty rejects the string, the build-specific default unit id
		// is used.
		mUnitId = mUnitId.equals("") ? getAdId(unitId, defaultUnitId)
				: mUnitId;
		// preloadNative reads mUnitId and mPlacementId, so it has to run after both are set above.
		preloadNative();
		Map<String, Object> properties = (MvNativeHandler
				.getNativeProperties(mUnitId));
		properties.put("facebook_placementid",
				mPlacementId);
		properties.put("ad_num", AD_NUMBER);
		// The handler is built only on the first call. Later calls reuse it with the properties
		// from that first call; they only replace the listener and load again.
		if (mNativeHandler == null) {
			mNativeHandler = new MvNativeHandler(properties, mContext);
		}
		mNativeHandler.setAdListener(mNativeAdListener);
		mNativeHandler.load();
	}

	/**
	 * A single listener serves every load. The mContext it passes along is whichever context the
	 * latest initNativeAd call stored.
	 */
	MvNativeHandler.NativeAdListener mNativeAdListener = new MvNativeHandler.NativeAdListener() {
		@Override
		public void onAdLoadError(String s) {
			b_2.a(mContext, "ADS_EXIT_INIT_MOBVISTA_FAILED", s);
			LogUtil.d(TAG, " MobVista error" + s);
			setIsLoaded(false);
			// After a failure, control moves on to ExitAdHandle.initAd.
			ExitAdHandle.getInstance().initAd();
		}

		@Override
		public void onAdFramesLoaded(List<Frame> list) {

		}

		@Override
		public void onAdLoaded(List<Campaign> campaigns, int i) {
			LogUtil.d(TAG, " MobVista load sucess");
			b_2.a(mContext, "ADS_EXIT_INIT_MOBVISTA_SUCCESS");
			// Only the first campaign of a batch is kept. A null or empty batch leaves the
			// previous campaign and the loaded flag as they were.
			if (campaigns != null && campaigns.size() > 0) {
				mCampaign = campaigns.get(0);
				initAds(mContext);
				setIsLoaded(true);
			}
			// A preload is issued after every successful callback, including one that delivered no
			// campaigns.
			preloadNative();
		}

		@Override
		public void onAdClick(Campaign campaign) {
			LogUtil.d(TAG, "MobVista click");
			b_2.a(mContext, "CLICK_EXIT_HOME_MOBVISTA_AD");
		}

	};

	/**
	 * Loads the campaign image and icon through the application's image loader, builds the title
	 * with AdUtil.showAdNametitle, and registers adBox with the handler so that the SDK handles
	 * taps on it.
	 */
	@Override
	protected void fillAds(ImageView image, ImageView icon,
			TextView description, TextView title, Button action_button,
			FrameLayout adBox) {
		if (mCampaign != null) {
			VideoEditorApplication.getImageLoader().displayImage(
					mCampaign.getImageUrl(), image, mOptions);
			VideoEditorApplication.getImageLoader().displayImage(
					mCampaign.getIconUrl(), icon, mOptions);
			title.setText(AdUtil.showAdNametitle(mContext,mCampaign.getAppName(),"mobvista",mUnitId));
			description.setText(mCampaign.getAppDesc());
			// A null or empty call-to-action falls back to a fixed label; for example "" shows
			// "Install".
			action_button.setText((mCampaign.getAdCall() == null || mCampaign
					.getAdCall().equals("")) ? "Install" : mCampaign.getAdCall());
			mNativeHandler.registerView(adBox, mCampaign);
		}
	}

	/**
	 * Builds a fresh property map on each call, with layout type 0, the current placement id, the
	 * current unit id and 20 ads.
	 */
	public void preloadNative() {
		final MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
		Map<String, Object> preloadproperties = new HashMap<String, Object>();
		preloadproperties.put("layout_type", 0);
		preloadproperties.put("facebook_placementid",
				mPlacementId);
		preloadproperties.put("unit_id", mUnitId);
		preloadproperties.put("ad_num", AD_NUMBER);
		sdk.preload(preloadproperties);
	}

	// Uses the given id when it is usable, otherwise the fallback id
	private String getAdId(String id, String defaultId) {
		String adId = id;
		try {

			// id is used whenever StringUtil.isNotEmpty accepts it; if the check throws, adId
			// stays id.
			adId = (StringUtil.isNotEmpty(id)) ? id
					: defaultId;
		} catch (Exception e) {
		}

		return adId;
	}

}
