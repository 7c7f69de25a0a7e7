/*
 * Loads native ad campaigns for the material store list through the ad SDK's MvNativeHandler and
 * hands them out one at a time, as one shared instance that is also the load listener.
 * initNativeAd picks placement and unit ids by build variant, with a non-empty passed unitId
 * taking precedence, preloads, then builds the handler once and starts a load for AD_NUMBER ads.
 * onAdLoaded appends campaigns to a queue, and getNextAd takes them from the front, starting
 * another load when the queue empties. A failed load marks the instance not loaded and hands
 * control to MaterialStoreListAdHandle; getAdsBitmap exposes bitmaps stored by the image listener,
 * keyed by URI.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.obsavel.videoeditor.ads.handle.MaterialStoreListAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MobVistaAdForMaterialList implements MvNativeHandler.NativeAdListener {

    private final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_MATERIAL_LIST_NORMAL";
    private final String PLACEMENT_ID_LITE = "YOUR_FB_PLACEMENT_ID_MATERIAL_LIST_LITE";//lite
    /**
     * Number of ads requested by each preload and each handler load.
     */
    private final int AD_NUMBER = 20;
    private final String ID_MY_TARGET_AD_UNITID = "123";
    private final String UNIT_ID_MAIN = "YOUR_MOBVISTA_UNIT_ID_MAIN";
    private final String UNIT_ID_LITE = "YOUR_MOBVISTA_UNIT_ID_LITE";
    private String UNIT_ID = UNIT_ID_MAIN;
    private static MobVistaAdForMaterialList mMobVistaNativeAd = null;
    public MvNativeHandler mNativeHandler;
    private Campaign mCampaign;
    private static final String TAG = "materialList";
    private static DisplayImageOptions mOptions;
    private Context mContext;
    private ImageSize mImageSize;
    /**
     * True before any load and again when getNextAd starts a reload; either load callback sets it
     * back to false.
     */
    private boolean isLoading = true;
    private Deque<Campaign> mCampaigns = new ArrayDeque();
    /**
     * Keyed by image URI; Hashtable rejects null values, so the listener stores only non-null
     * bitmaps.
     */
    private Hashtable<String, Bitmap> mAdsBitmap = new Hashtable<String, Bitmap>();
    private int ErrorNumBer = 0;

    private String mPlacementId = "";
    public String mUnitId = "";

    public MobVistaAdForMaterialList() {
        // Stores each successfully loaded bitmap under its URI, while failures are only logged.
        mImageLoadingListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    mAdsBitmap.put(imageUri, loadedImage);
                    LogUtil.d(TAG, " MobVista ads size" + mAdsBitmap.size());
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                LogUtil.d(TAG, " MobVista ads fail" + failReason);
            }
        };
    }

    public static MobVistaAdForMaterialList getInstace() {
        if (mMobVistaNativeAd == null)
            mMobVistaNativeAd = new MobVistaAdForMaterialList();
        // Display options shared by every instance use: memory and disk caching, RGB_565 at 2
        // bytes per pixel instead of the 4 of ARGB_8888, and EXIF orientation applied.
        if (mOptions == null)
            mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).cacheOnDisk(true).build();
        return mMobVistaNativeAd;
    }

    public void initNativeAd(Context context, int palcement_id_version,
                             String unitId) {
        try {
            LogUtil.d(TAG, " MobVista init");
            mContext = context;
            // Defaults are the main ids; any version other than normal or lite, such as labs,
            // keeps them.
            String palcement_id = PLACEMENT_ID_NORMAL;
            String defaultUnitId = UNIT_ID_MAIN;
            if (palcement_id_version == AdsInitUtil.PLACEMENT_ID_VERSION_NORMAL) {
                palcement_id = PLACEMENT_ID_NORMAL;
                defaultUnitId = UNIT_ID_MAIN;
            } else if (palcement_id_version == AdsInitUtil.PLACEMENT_ID_VERSION_LITE) {
                palcement_id = PLACEMENT_ID_LITE;
                defaultUnitId = UNIT_ID_LITE;
            }
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Image size is full screen width by half of it, e.g. 720 gives 720x360.
            mImageSize = new ImageSize(screenWidth, screenWidth / 2);
            //facebook广告
            mPlacementId = palcement_id;
            // The first resolved unit id is kept for all later calls; a passed unitId applies only
            // when StringUtil.isNotEmpty accepts it.
            mUnitId = mUnitId.equals("") ? getAdId(unitId, defaultUnitId) : mUnitId;

            // Must come after both ids are assigned, because preloadNative reads mPlacementId and
            // mUnitId.
            preloadNative();
            Map<String, Object> properties = MvNativeHandler.getNativeProperties(mUnitId);

            properties.put("facebook_placementid", palcement_id);
            properties.put("ad_num", AD_NUMBER);

            // The handler is built only once, so a later call reuses it with its first properties
            // and only resets the listener and loads again.
            if (mNativeHandler == null) {
                mNativeHandler = new MvNativeHandler(properties, context);
            }
            mNativeHandler.setAdListener(this);
            mNativeHandler.load();
        } catch (Exception e) {
            // Any setup exception is only printed and leaves isLoaded unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Hands out queued campaigns oldest first: with three queued, calls return them in load order,
     * and the call that takes the last one also starts a new load; on an empty queue it returns
     * null and starts no load.
     */
    public Campaign getNextAd() {
        Campaign campaign = null;
        LogUtil.d(TAG, " MobVista get nextAd mCampaigns.size() == " + mCampaigns.size());
        if (mCampaigns.size() > 0) {
            LogUtil.d(TAG, " MobVista get ad sucess");
            if (mCampaign != null) {
                mCampaign = null;
            }
            mCampaign = mCampaigns.pollFirst();
            // A reload is triggered only at the moment the queue becomes empty, and only if a
            // handler exists.
            if (mCampaigns.size() == 0 && mNativeHandler != null) {
                LogUtil.d(TAG, " MobVista get ad size 0");
                isLoading = true;
                mNativeHandler.load();
            }
            if (mCampaign != null) {
                campaign = mCampaign;
            }
        }
        return campaign;
    }

    public void release() {
        if (mNativeHandler != null) {
            mNativeHandler.release();
        }
    }

    @Override
    public void onAdFramesLoaded(List<Frame> list) {

    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns, int template) {
        LogUtil.d(TAG, " MobVista load sucess == " + campaigns.size());
        // The instance is marked loaded even when the returned list adds nothing to the queue.
        setIsLoaded(true);
        com.umeng.a.b_2.a(mContext, "ADS_MATERIAL_LIST_INIT_MOBVISTA_SUCCESS");
        isLoading = false;
        if (campaigns != null && campaigns.size() > 0) {
            for (Campaign campaign : campaigns) {
                // addLast keeps arrival order, so pollFirst in getNextAd serves the oldest
                // campaign first.
                mCampaigns.addLast(campaign);
            }
        }
    }

    @Override
    public void onAdLoadError(String s) {
        LogUtil.d(TAG, " MobVista error" + s);
        setIsLoaded(false);
        com.umeng.a.b_2.a(mContext, "ADS_MATERIAL_LIST_INIT_MOBVISTA_FAILED", s);
        isLoading = false;

        // After a failure, the list ad handler takes over and starts its own ad.
        MaterialStoreListAdHandle.getInstance().initAd();
    }

    @Override
    public void onAdClick(Campaign campaign) {
        LogUtil.d(TAG, " MobVista click");
        com.umeng.a.b_2.a(mContext,
                "ADS_MATERIAL_LIST_CLICK_MOBVISTA");
    }

    public Hashtable<String, Bitmap> getAdsBitmap() {
        return mAdsBitmap;
    }


    /**
     * Asks the SDK to fetch ads in advance for the current unit and placement ids, with the same
     * ad count as the load.
     */
    public void preloadNative() {
        MobVistaSDK mvSDK = MobVistaSDKFactory.getMobVistaSDK();  // 初始化SDK API
        Map<String, Object> preloadMap = new HashMap<String, Object>();
        preloadMap.put("layout_type", 0);
        preloadMap.put("facebook_placementid", mPlacementId);
        preloadMap.put("unit_id", mUnitId);
        preloadMap.put("ad_num", AD_NUMBER);
        mvSDK.preload(preloadMap);
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    private boolean isLoaded;
    private SimpleImageLoadingListener mImageLoadingListener;

    /**
     * The StringUtil.isNotEmpty check decides between the two ids; if it throws, the passed adId
     * is returned unchanged.
     */
    private String getAdId(String adId, String default_id) {
        try {
            return StringUtil.isNotEmpty(adId) ? adId : default_id;
        } catch (Exception e) {
            return adId;
        }
    }

}
