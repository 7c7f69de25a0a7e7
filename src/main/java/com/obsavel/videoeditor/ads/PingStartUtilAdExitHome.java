/*
 * Holds one shared PingStart loader for the exit-home ad, built on BaseExitHomeAds. initNativeAd
 * stores the context, resolves the slot id once through getSoloId and getAdId, and requests a load
 * using the listener made in the private constructor. When a batch arrives, its first ad is kept,
 * initAds is called and the loaded flag is set. fillAds later copies that ad's images and texts
 * into the given views and registers the layout with the manager. A load error clears the flag and
 * calls ExitAdHandle's initAd.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingstart.adsdk.NativeAdsManager;
import com.pingstart.adsdk.model.Ad;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.ExitAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.StringUtil;

import java.util.ArrayList;

/**
 * Ping Start exit home 余本
 */
public class PingStartUtilAdExitHome extends BaseExitHomeAds {
    public NativeAdsManager mNativeAdsManager;
    /**
     * Holds only the first ad of the latest non-empty batch. Until one arrives it stays null,
     * which makes fillAds do nothing.
     */
    private Ad mNativeAd;

    private static final String TAG = "ExitHome";
    private static PingStartUtilAdExitHome sPingStartUtilAdExitHome;

    private Context mContext;
    private final int APP_ID = 1012;
    private final int SLOT_ID_LAB = 1000056;
    private final int SLOT_ID_MAIN = 1000055;
    public int mSoloId = 0;
    NativeAdsManager.AdsListener mAdsListener;

    private PingStartUtilAdExitHome() {
        // The listener is made once here and reused by every initNativeAd call, so each manager
        // built there reports to these same callbacks.
        this.mAdsListener = new NativeAdsManager.AdsListener() {

            public void onAdLoaded(ArrayList<Ad> arrayList) {
                // A null or empty batch changes nothing: no ad is stored, initAds is not called,
                // and the loaded flag keeps its old value.
                if (arrayList != null && arrayList.size() > 0) {
                    mNativeAd = arrayList.get(0);
                    initAds(mContext);
                    setIsLoaded(true);
                    Log.d(TAG, "SoloExitHome load sucess");

                    b_2.a(mContext, "ADS_EXIT_INIT_PINGSTART_SUCCESS");
                }
            }

            public void onAdOpened() {
            }

            public void onAdError(String s) {
                b_2.a(mContext, "ADS_EXIT_INIT_PINGSTART_FAILED", s);
                Log.d(TAG, "SoloExitHome load error=" + s);
                setIsLoaded(false);
                ExitAdHandle.getInstance().initAd();
            }

            public void onAdClicked() {
                LogUtil.d(TAG, "SoloExitHome click");
                b_2.a(mContext, "CLICK_EXIT_HOME_SOLO_AD");
            }
        };
    }

    public static PingStartUtilAdExitHome getInstace() {
        if (sPingStartUtilAdExitHome == null) {
            sPingStartUtilAdExitHome = new PingStartUtilAdExitHome();
        }
        return sPingStartUtilAdExitHome;
    }

    public void initNativeAd(Context context, String adIdText) {
        LogUtil.d(TAG, " SoloExitHome init");
        mContext = context;
        int defaultSoloId = getSoloId(SLOT_ID_MAIN, SLOT_ID_LAB, SLOT_ID_MAIN);
        // Once mSoloId is non-zero, later calls keep it and ignore both adIdText and the variant
        // default from getSoloId.
        mSoloId = (mSoloId == 0) ? getAdId(adIdText, defaultSoloId) : mSoloId;

        mNativeAdsManager = new NativeAdsManager(context, APP_ID, mSoloId, 1, "", "");
        mNativeAdsManager.setListener(mAdsListener);
        mNativeAdsManager.setAdOrder(true);
        mNativeAdsManager.loadAd();
    }

    @Override
    protected void fillAds(ImageView mIvCover,
                           ImageView mIvIcon,
                           TextView mDesc,
                           TextView mTitle,
                           Button mBtnInstall,
                           FrameLayout mLayout) {
        if (null != mNativeAd) {
            mNativeAd.displayCoverImage(mIvCover);
            mNativeAd.displayIcon(mIvIcon);
            mTitle.setText(AdUtil.showAdNametitle(mContext, mNativeAd.getTitle(), "solo", "" + mSoloId));
            mDesc.setText(mNativeAd.getDescription());
            mBtnInstall.setText(mNativeAd.getAdCallToAction());
            // Runs after the views are filled, and relies on mNativeAdsManager existing. That
            // holds whenever mNativeAd is set, since only the listener attached in initNativeAd
            // assigns it.
            mNativeAdsManager.registerNativeView(mNativeAd, mLayout);
        }
    }

    /**
     * The slotId parameter is the fallback. A parse failure is swallowed, so text like "abc"
     * returns it unchanged.
     */
    private int getAdId(String adIdText, int slotId) {
        try {
            if (StringUtil.isNotEmpty(adIdText)) {
                slotId = Integer.parseInt(adIdText);
            }
        } catch (Exception e) {

        }
        return slotId;
    }
}
