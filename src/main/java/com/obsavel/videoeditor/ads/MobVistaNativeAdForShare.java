/*
 * Supplies MobVista native campaigns for the share-result screen through a queue that refills
 * itself. initNativeAd derives an image size from the screen width, settles the unit id, builds
 * the handler once and loads, with this object as the listener. onAdLoaded appends every campaign
 * to a deque and preloads; onAdLoadError marks failure and calls ShareAdHandle.initAd. getNextAd
 * takes campaigns from the front and requests another batch when the queue runs dry. isLoading
 * keeps an empty-queue request from starting a second load while one is pending.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obsavel.videoeditor.ads.handle.ShareAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MobVistaNativeAdForShare implements MvNativeHandler.NativeAdListener {

	private static final String TAG = "ShareAd";
	private final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_SHARE";
	private final int AD_NUMBER = 20;
	private final String ID_MY_TARGET_AD_UNITID = "123";
	private final String UNIT_ID_MAIN = "YOUR_MOBVISTA_UNIT_ID_SHARE";
	private String UNIT_ID = UNIT_ID_MAIN;
	public 	MvNativeHandler mNativeHandler = null;
	/**
	 * Starts as true, so until the first load callback arrives, getNextAd on an empty queue starts
	 * no new load.
	 */
	private boolean isLoading = true;
	/**
	 * FIFO queue of campaigns that have not yet been handed out. It spans batches, because new
	 * batches are added at the back.
	 */
	private Deque<Campaign> mCampaigns = new ArrayDeque<Campaign>();
	/**
	 * Bitmaps keyed by image URI. Only mImageLoadingListener adds to it.
	 */
	private Hashtable<String, Bitmap> mAdsBitmap = new Hashtable<String, Bitmap>();
	private Campaign mCampaign;
	
	private Context mContext;
	private static MobVistaNativeAdForShare mMobVistaNativeAd;
	private static DisplayImageOptions mOptions;
	public static MobVistaNativeAdForShare getInstace() {
		if (mMobVistaNativeAd == null) {
			mMobVistaNativeAd = new MobVistaNativeAdForShare();
		}
		if (mOptions == null) {
			mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheOnDisk(true)
					.build();
		}
		return mMobVistaNativeAd;
	}

	/**
	 * The constructor is public, so instances other than the one from getInstace can exist, each
	 * with its own queue, handler and unit id.
	 */
	public MobVistaNativeAdForShare() {
	}

	public void initNativeAd(Context mContext, int flag, String unitId) {
		LogUtil.d(TAG, " MobVistaNativeAdForShare.initNativeAd is called~");

		this.mContext = mContext;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		int imgWidth = dm.widthPixels;
		// The image size is half as high as the screen is wide; for example, a width of 1080 gives
		// 1080x540.
		int imgHeight = imgWidth / 2;
		mImageSize = new ImageSize(imgWidth, imgHeight);
		mPlacementId = PLACEMENT_ID_NORMAL;
		
		// The unit id is resolved only on the first call; later calls keep it whatever unitId
		// holds.
		mUnitId = mUnitId.equals("") ? getAdId(unitId, UNIT_ID_MAIN) : mUnitId;
		Map<String, Object> properties = MvNativeHandler
				.getNativeProperties(mUnitId);
		properties.put("facebook_placementid",
				mPlacementId);
		properties.put("ad_num", AD_NUMBER);
		// The handler is created only once; later calls replace the listener and load again.
		if (mNativeHandler == null) {
			mNativeHandler = new MvNativeHandler(properties, mContext);
		}
		mNativeHandler.setAdListener(this);
		mNativeHandler.load();
	}
	
	public Campaign getNextAd() {
		
		LogUtil.d(TAG, " MobVista get nextAd");
		Campaign campaign = null;
		if(mCampaigns.size() > 0) {
			LogUtil.d(TAG, " MobVista get ad sucess");
			if(mCampaign != null) {
				
				mCampaign = null;
			}
			// The queue was non-empty, so this returns the oldest campaign, which also becomes
			// mCampaign.
			mCampaign = mCampaigns.pollFirst();
			// Queue drained: request the next batch
			if(mCampaigns.size() == 0) {
				if (mNativeHandler != null) {
					LogUtil.d(TAG, "mob load next new 2");
					// This load is issued even if isLoading is already true.
					isLoading = true;
					mNativeHandler.load();
				}
			}
			campaign = mCampaign;
		} else 	{
			// With an empty queue, a load starts only if none is pending; either way the method
			// returns null.
			if (mNativeHandler != null && !isLoading) {
				LogUtil.d(TAG, "mob load another new 2");
				isLoading = true;
				mNativeHandler.load();
			}
		}
		return campaign;
	}
	
	public void release() {
		if(mNativeHandler != null) {
			mNativeHandler.release();
		}
	}
	
	@Override
	public void onAdLoaded(List<Campaign> campaigns, int i) {
		com.umeng.a.b_2.a(mContext,
				"SHARE_RESULT_ADS_MOBVISTA_LOAD_SUCCESSFUL");
		LogUtil.d(TAG, " MobVistaNativeAdForShare.onAdLoaded sucess");
		// Clearing isLoading lets later empty-queue calls to getNextAd start a new load.
		isLoading = false;
		setIsLoaded(true);
		LogUtil.d(TAG, " MobVistaNativeAdForShare.onAdLoaded campaigns.size:" + (campaigns != null ? campaigns.size() : 0));
		// Campaigns keep their arrival order; for example, 3 still queued plus a batch of 20 gives
		// 23, and the 3 older ones come out first.
		if (campaigns != null && campaigns.size() > 0) {
			for (Campaign campaign : campaigns) {
				mCampaigns.addLast(campaign);
			}
		}
		preloadNative();
	}

	@Override
	public void onAdLoadError(String s) {
		com.umeng.a.b_2.a(mContext,
				"SHARE_RESULT_ADS_MOBVISTA_LOAD_FAILED",s);
		LogUtil.d(TAG, " MobVistaNativeAdForShare.onAdLoadError error:" + s);
		isLoading = false;
		setIsLoaded(false);
		// After a failure, control moves on to ShareAdHandle.initAd.
		ShareAdHandle.getInstance().initAd();
	}

	@Override
	public void onAdClick(Campaign campaign) {
		
	}

	@Override
	public void onAdFramesLoaded(List<Frame> frames) {
		
	}
	
	private ImageSize mImageSize;
	/**
	 * Stores each successfully decoded bitmap under its URI; failures are only logged.
	 */
	private SimpleImageLoadingListener mImageLoadingListener = new SimpleImageLoadingListener() {
		@Override
		public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
			LogUtil.d(TAG, " MobVista ads fail"+failReason);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
			if(loadedImage != null) {
				mAdsBitmap.put(imageUri, loadedImage);
				LogUtil.d(TAG, " MobVista ads size" + mAdsBitmap.size());
			}
		}
	};
	


	/**
	 * Returns the live table, so the caller sees later additions.
	 */
	public Hashtable<String, Bitmap> getAdsBitmap() {
		return mAdsBitmap;
	}

	private String mPlacementId = "";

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
	
	private boolean isLoaded = false;
	public boolean isLoaded() {
		return isLoaded;
	}
	
	public void setIsLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}
	
	/**
	 * Stays empty until the first initNativeAd call resolves it.
	 */
	public String mUnitId = "";

	// Uses the given id when it is usable, otherwise the fallback id
	private String getAdId(String id, String defaultId) {
		String adId = id;
		try {

			adId = (StringUtil.isNotEmpty(id)) ? id
					: defaultId;
		} catch (Exception e) {
		}

		return adId;
	}

}
