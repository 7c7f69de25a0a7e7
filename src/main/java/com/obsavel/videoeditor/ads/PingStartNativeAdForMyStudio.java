/*
 * Keeps one shared PingStart native ad loader for the MyStudio page. initNativeAd picks the slot
 * and placement for the running app variant, resolves the ad id once, and requests a load. Its
 * listener appends each delivered ad to a static list and records the batch size in ad_number.
 * getNextNativeAd then walks the newest batch in order, counting ad_number down, and asks the
 * manager for another load when the batch is used up or the list is empty. On a load error the
 * loaded flag is cleared and MyStudioAdHandle's initAd is called.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.widget.ImageView;

import com.pingstart.adsdk.NativeAdsManager;
import com.pingstart.adsdk.model.Ad;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.handle.MyStudioAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

import java.util.ArrayList;

/**
 * pingstart ad for MyStudio page
 */
public class PingStartNativeAdForMyStudio {
    /**
     * Each initNativeAd call creates this anew. It stays null until the first call, and
     * getNextNativeAd checks for that before reloading.
     */
    public NativeAdsManager nativeAdsManager;
    private Ad ad;

    private static PingStartNativeAdForMyStudio pingStartUtil;

    /**
     * This class only appends to it, so it holds the ads of every batch received, and
     * getNextNativeAd indexes into its tail.
     */
    private static ArrayList<Ad> nativeAdsList = new ArrayList<Ad>();
    private static final String TAG = "MyStudioAd";

    private final int APP_ID = 1012;
    private final int SLOT_ID_LAB = 1772;
    private final int SLOT_ID_MAIN = 1776;
    private int SLOT_ID = SLOT_ID_MAIN;
    private final String PLACEMENT_ID_LABS = "YOUR_MYSTUDIO_LABS_PLACEMENT_ID";
    private final String PLACEMENT_ID_MAIN = "YOUR_MYSTUDIO_MAIN_PLACEMENT_ID";
    private String placement_id = PLACEMENT_ID_MAIN;
    /**
     * Counts the ads of the latest batch not yet handed out. onAdLoaded sets it to the batch size
     * and getNextNativeAd decrements it.
     */
    private int ad_number;
    private Boolean isFirstShowAd = true;

    public int mSoloId = 0;
    private boolean isLoaded = false;

    /*****************singleton*****************/
    public static PingStartNativeAdForMyStudio getInstace() {
        if (pingStartUtil == null) {
            pingStartUtil = new PingStartNativeAdForMyStudio();
        }
        return pingStartUtil;
    }

    public void initNativeAd(final Context context, String adIdText) {
        /***************根据当前的版本加载相应版本的余本*********************/
        if (VideoEditorApplication.isNormalVersion()) {
            SLOT_ID = SLOT_ID_MAIN;
            placement_id = PLACEMENT_ID_MAIN;
        } else if (VideoEditorApplication.isLabsVersion()) {
            SLOT_ID = SLOT_ID_LAB;
            placement_id = PLACEMENT_ID_LABS;
        } else if (VideoEditorApplication.isLiteVersion()) {
            SLOT_ID = SLOT_ID_MAIN;
            placement_id = PLACEMENT_ID_MAIN;
        }
        // The variant branch above must run first because getAdId falls back to SLOT_ID. Once
        // mSoloId is non-zero, later calls keep it and ignore adIdText.
        mSoloId = (mSoloId == 0) ? getAdId(adIdText) : mSoloId;
        nativeAdsManager = new NativeAdsManager(context, APP_ID, mSoloId, 4, placement_id, placement_id);
        nativeAdsManager.setListener(new NativeAdsManager.AdsListener() {

            @Override
            public void onAdLoaded(ArrayList<Ad> arrayList) {
                b_2.a(context, "ADS_MYVIDEO_INIT_PINGSTART_SUCCESS");
                LogUtil.d(TAG, "solo=======onAdLoaded==" + arrayList.size());
                // This assigns rather than adds, so ads left over from an earlier batch are passed
                // over once a new batch arrives.
                ad_number = arrayList.size();
                int ad_size = ad_number;
                setIsLoaded(true);
                for (int i = 0; i < ad_size; i++) {
                    ImageView imageView = new ImageView(context);
                    arrayList.get(i).displayIcon(imageView);
                    nativeAdsList.add(arrayList.get(i));
                }
            }

            @Override
            public void onAdOpened() {
                LogUtil.d(TAG, "solo=======onAdOpened");
            }

            @Override
            public void onAdError(String s) {
                b_2.a(context, "ADS_MYVIDEO_INIT_PINGSTART_FAILED", s);
                LogUtil.d(TAG, "solo=====onAdError =" + s);
                setIsLoaded(false);
                MyStudioAdHandle.getInstance().initAd();
            }

            @Override
            public void onAdClicked() {
                b_2.a(context, "ADS_MYVIDEO_CLICK_PINGSTART");
                LogUtil.d(TAG, "solo=======onAdClicked====");
            }
        });
        nativeAdsManager.setAdOrder(true);
        nativeAdsManager.loadAd();
    }

    public Ad getNextNativeAd() {
        Ad temp = null;
        if (ad_number > 0) {
            ad_number--;
            if (ad != null) {
                ad = null;
            }
            if ((nativeAdsList != null) && (nativeAdsList.size() > 0)) {
                // Counts back from the end of the list to the first ad of the latest batch. With 4
                // ads stored and ad_number 4, the first call drops it to 3 and reads index
                // 4-3-1=0, and the next call reads index 1. After a second batch of 4 the list
                // holds 8, so the next call reads index 8-3-1=4.
                int index = nativeAdsList.size() - ad_number - 1;
                ad = nativeAdsList.get(index);
                temp = ad;
            } else {
                if (null != nativeAdsManager) {
                    nativeAdsManager.setAdOrder(true);
                    nativeAdsManager.loadAd();
                }
            }
        } else {
            // With the batch used up, the call returns null and only starts a new load; its ads
            // arrive later through onAdLoaded.
            if (null != nativeAdsManager) {
                nativeAdsManager.setAdOrder(true);
                nativeAdsManager.loadAd();
            }
        }
        return temp;
    }

    /**********
     * if soloNativeIsLoaded
     *
     * @return
     */
    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /******************判断第一次的安装加载*******/
    public Boolean setFirstShowAd(Boolean isFirstShowAd) {
        this.isFirstShowAd = isFirstShowAd;
        return this.isFirstShowAd;
    }

    /**************获取广告id*****************/
    private int getAdId(String adIdText) {
        int adId;
        try {
            // Empty text, or text Integer.parseInt rejects such as "12a", falls back to the
            // variant's SLOT_ID, while "1500" gives 1500.
            adId = StringUtil.isNotEmpty(adIdText) ? Integer.parseInt(adIdText) : SLOT_ID;
        } catch (Exception e) {
            adId = SLOT_ID;
        }
        return adId;
    }
}
