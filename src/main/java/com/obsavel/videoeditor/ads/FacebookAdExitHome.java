/*
 * Provides the single exit-screen native ad: it loads the ad once and fills the exit dialog's
 * views with its content. initNativeAd resolves a placement id, using the passed unitId or else
 * getPlacementId over the three variant ids, and starts one load. mAdListener then calls initAds
 * and marks the ad loaded, or on failure marks it not loaded and hands control to ExitAdHandle.
 * fillAds, an override of the base class hook, copies cover, icon, title, body and call-to-action
 * into the given views and registers the layout for clicks.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.umeng.a.b_2;
import com.obsavel.videoeditor.ads.handle.ExitAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;

public class FacebookAdExitHome extends BaseExitHomeAds {

    private static final String TAG = "ExitHome";
    public static final String PLACEMENT_ID_LABS = "YOUR_FB_PLACEMENT_ID_EXIT_LABS";
    public static final String PLACEMENT_ID_NORMAL = "YOUR_FB_PLACEMENT_ID_EXIT_NORMAL";
    public static final String PLACEMENT_ID_LITE = "YOUR_FB_PLACEMENT_ID_EXIT_LITE";//lite
    private static FacebookAdExitHome sFacebookAdExitHome;
    private Context mContext;
    private NativeAd mNativeAd;
    private String mPalcementId = "";

    /**
     * Private so the only instance comes from getInstance.
     */
    private FacebookAdExitHome() {
    }


    public static FacebookAdExitHome getInstance() {
        if (sFacebookAdExitHome == null) {
            sFacebookAdExitHome = new FacebookAdExitHome();
        }
        return sFacebookAdExitHome;
    }

    /**
     * 初始化广告
     *
     * @param context
     */
    public void initNativeAd(Context context,String unitId) {
        // A NativeAd is created at most once per instance; later calls, including those after an
        // error callback, return here because mNativeAd stays set.
        if (mNativeAd != null) {
            return;
        }
        // Kept for the listener, which passes it to initAds and to the event calls.
        this.mContext = context;
        String palcementId = getPlacementId(PLACEMENT_ID_NORMAL, PLACEMENT_ID_LABS, PLACEMENT_ID_LITE);
        // Kept once set; a null or empty unitId falls back to the placement from getPlacementId.
        mPalcementId = mPalcementId.equals("") ? getAdId(unitId, palcementId) : mPalcementId;
        LogUtil.d(TAG, mPalcementId+"=Facebook init="+unitId);
        mNativeAd = new NativeAd(context, mPalcementId);
        mNativeAd.setAdListener(mAdListener);
        mNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    @Override
    protected void fillAds(ImageView adImg, ImageView iconImg, TextView bodyView, TextView titleView,
                           Button actionView, FrameLayout adLayout) {
        if (mNativeAd != null) {
            // Loads the cover image and icon from the ad into their ImageViews.
            NativeAd.downloadAndDisplayImage(mNativeAd.getAdCoverImage(), adImg);
            NativeAd.downloadAndDisplayImage(mNativeAd.getAdIcon(), iconImg);
            //set title text
            titleView.setText(AdUtil.showAdNametitle(mContext, mNativeAd.getAdTitle(), "facebook",mPalcementId));
            //set body text
            bodyView.setText(mNativeAd.getAdBody());
            //set button text
            actionView.setText(mNativeAd.getAdCallToAction());
            // Registers the whole layout, so a tap anywhere in it counts as an ad click and
            // reaches onAdClicked.
            mNativeAd.registerViewForInteraction(adLayout);
        }
    }

    private AdListener mAdListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError error) {
            Log.d(TAG, "Facebook init error == " + error.getErrorMessage());
            b_2.a(mContext, "ADS_EXIT_INIT_FACEBOOK_FAILED",error.getErrorMessage());
            setIsLoaded(false);
            ExitAdHandle.getInstance().initAd();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.d(TAG, "Facebook init sucess");
            if (mNativeAd != null) {
                // Acts only on the ad this instance created and ignores callbacks for any other
                // ad.
                if (mNativeAd == ad) {
                    // Clears any earlier view registration of this ad before initAds runs and the
                    // loaded flag is set.
                    mNativeAd.unregisterView();
                    initAds(mContext);
                    setIsLoaded(true);
                    b_2.a(mContext, "ADS_EXIT_INIT_FACEBOOK_SUCCESS");
                }
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            LogUtil.d(TAG, "Facebook click ");
            b_2.a(mContext, "CLICK_EXIT_HOME_FACEBOOK_AD");
        }
    };

    private String getAdId(String adId, String default_id) {
        // A null or empty adId yields default_id, e.g. getAdId("", "x") returns "x"; any other
        // value is returned unchanged.
        return (adId == null || adId.equals("")) ? default_id : adId;
    }

}
