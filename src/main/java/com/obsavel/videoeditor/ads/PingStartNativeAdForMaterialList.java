/*
 * Keeps one shared PingStart source of native ads for the material store list. initNativeAd
 * chooses the slot and placement by build variant, settles the slot id once, and creates a new
 * manager that asks for five ads in order. On load it triggers each ad's icon into a throwaway
 * ImageView and appends the ads to a static list; on error it calls
 * MaterialStoreListAdHandle.initAd. getNextNativeAd counts ad_number down to step through the
 * latest batch at the end of that list, and starts another load once the count reaches zero.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.widget.ImageView;

import com.pingstart.adsdk.NativeAdsManager;
import com.pingstart.adsdk.model.Ad;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.handle.MaterialStoreListAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

import java.util.ArrayList;

public class PingStartNativeAdForMaterialList{
	private final int AD_NUMBER = 5;
	private final int APP_ID = 1012;
	private final static String TAG = "materialList";
	private final int SLOT_ID_LAB = 1773;
	private final int SLOT_ID_MAIN = 1777;
	private int SLOT_ID = SLOT_ID_MAIN;
	private Context mContext;
	private final String PLACEMENT_ID_LABS = "YOUR_FB_PLACEMENT_ID_MATERIAL_LABS";
	private final String PLACEMENT_ID_MAIN = "YOUR_FB_PLACEMENT_ID_MATERIAL_MAIN";
	public final String PLACEMENT_ID_LITE = "YOUR_FB_PLACEMENT_ID_MATERIAL_LITE";
	private String placement_id = PLACEMENT_ID_MAIN;
	/**
	 * Number of ads from the latest batch not yet handed out; each successful load resets it to
	 * that batch's size.
	 */
	private int ad_number = 0;
	public NativeAdsManager nativeAdsManager;
	/**
	 * The list is static and grows across loads; this class never removes anything from it.
	 */
	private static ArrayList<Ad> nativeAdsList = new ArrayList<Ad>();
	private Ad ad;
	public static PingStartNativeAdForMaterialList getInstace() {
		if (pingStartUtil == null) {
			pingStartUtil = new PingStartNativeAdForMaterialList();
		}
		return pingStartUtil;
	}

	private static PingStartNativeAdForMaterialList pingStartUtil;
	
	public int mSoloId = 0;
	public void initNativeAd(Context context, String adIdText) {
		mContext = context;
		
		if (VideoEditorApplication.isNormalVersion()) {
			SLOT_ID = SLOT_ID_MAIN;
			placement_id = PLACEMENT_ID_MAIN;
		} else if (VideoEditorApplication.isLabsVersion()) {
			SLOT_ID = SLOT_ID_LAB;
			placement_id = PLACEMENT_ID_LABS;
		} else if (VideoEditorApplication.isLiteVersion()) {
			// The lite build uses the main slot but its own placement id.
			SLOT_ID = SLOT_ID_MAIN;
			placement_id = PLACEMENT_ID_LITE;
		}
		// The slot id is resolved once; a parsed value of 0 causes it to be resolved again on the
		// next call.
		mSoloId = mSoloId == 0 ? getAdId(adIdText) : mSoloId;
		LogUtil.d(TAG, "solo======init" + "==" + mSoloId);
		nativeAdsManager = new NativeAdsManager(context, APP_ID, mSoloId,
                AD_NUMBER, placement_id, placement_id);
		nativeAdsManager.setListener(new NativeAdsManager.AdsListener() {
			@Override
			public void onAdLoaded(ArrayList<Ad> ads) {
				LogUtil.d(TAG, "solo========onAdLoaded" + "==" + ads.size());
				b_2.a(mContext, "ADS_MATERIAL_LIST_INIT_SOLO_SUCCESS");
				setIsLoaded(true);
				// Resets the countdown to the new batch's size, even if ads from an earlier batch
				// were left unused.
				ad_number = ads.size();
				// Preload each icon and keep the ads for later use
				for (int i = 0; i < ad_number; i++) {
					// The ImageView is created only so displayIcon has a target; it is never
					// attached anywhere.
					ImageView img = new ImageView(context);
					ads.get(i).displayIcon(img);
					nativeAdsList.add(ads.get(i));
				}
			}

			@Override
			public void onAdError(String s) {
				LogUtil.d(TAG, "solo========onAdError" + "=" + s);
				setIsLoaded(false);
				b_2.a(mContext, "ADS_MATERIAL_LIST_INIT_SOLO_FAILED", s);
				MaterialStoreListAdHandle.getInstance().initAd();
			}

			@Override
			public void onAdClicked() {
				b_2.a(mContext, "ADS_MATERIAL_LIST_CLICK_SOLO");
				LogUtil.d(TAG, "solo========onAdClicked====");
			}

			@Override
			public void onAdOpened() {
				LogUtil.d(TAG, "solo=======onAdOpened");
			}

		});
		// Ordered ads are requested before every load, here and in getNextNativeAd.
		nativeAdsManager.setAdOrder(true);
		nativeAdsManager.loadAd();

	}

	public Ad getNextNativeAd() {
		if (ad_number > 0) {
			ad_number--;
			if (ad != null) {
				ad = null;
			}
			if (nativeAdsList != null && nativeAdsList.size() > 0) {
				// The index walks the last ad_number+1 entries from the front; for example, with
				// size 10 after two batches of 5 and ad_number going from 5 to 4, the index is
				// 10-4-1=5, the first ad of the newer batch.
				ad = nativeAdsList.get(nativeAdsList.size() - ad_number - 1);
				return ad;
			} else if (nativeAdsManager != null) {
				// The count says ads remain but the list is empty, so another load is requested
				// and null is returned.
				nativeAdsManager.setAdOrder(true);
				nativeAdsManager.loadAd();
			}
		} else {
			// The latest batch is used up, so another load starts and this call returns null.
			if (nativeAdsManager != null) {
				nativeAdsManager.setAdOrder(true);
				nativeAdsManager.loadAd();
			}
		}
		return null;
	}
	
	private boolean isLoaded = false;
	
	// Parses the given slot id, falling back to the default slot id
	private int getAdId(String adIdText) {
		int adId = SLOT_ID;
		try {
			adId = (StringUtil.isNotEmpty(adIdText)) ? Integer.parseInt(adIdText)
					: SLOT_ID;
		} catch (Exception e) {
		}
		return adId;
	}
	
	public boolean isLoaded() {
		return isLoaded;
	}
	
	public void setIsLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

}
