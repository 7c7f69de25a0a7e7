/*
 * Loads one native app-install ad for the my-video screen through an AdLoader and holds it until
 * it is displayed. initNativeAdvcancedAd starts a request only while no ad is stored. The
 * placement id is chosen once: the argument if it is non-empty, otherwise the string resource. A
 * failed load clears isLoaded and calls MyStudioAdHandle.initAd(). Unlike the exporting loader,
 * success sets only this object's own flag.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.umeng.a.b_2;
import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.videoeditor.ads.handle.MyStudioAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;

/**
 * admob 原生应用安装广告---我的视频页广告位
 */
public class AdmobAdvancedNAdForMyVideo {
    private final static String TAG="AdmobAdvancedNAdForMyVideo";
    private Context mContext;
    private String PLACEMENT_ID_NORMAL="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Fixed by the first load attempt. Later calls reuse it even when they pass another
     * placementid.
     */
    public String mPalcementId="";
    private NativeAppInstallAd mNativeAppInstallAd;
    private boolean isLoaded=false;
    public AdView adView;
    private static AdmobAdvancedNAdForMyVideo sAdmobAdvancedNAdForMyVideo;
    public static AdmobAdvancedNAdForMyVideo getInstance() {
        if (sAdmobAdvancedNAdForMyVideo == null) {
            sAdmobAdvancedNAdForMyVideo = new AdmobAdvancedNAdForMyVideo();
        }
        return sAdmobAdvancedNAdForMyVideo;
    }

    public void initNativeAdvcancedAd(Context context,String placementid){

        LogUtil.d(TAG,"==========palcement_id_version=");
        mContext = context;
        // Skips loading once an ad has been delivered, and only mContext is updated then. Because
        // a failure leaves the field null, the next call retries.
        if(mNativeAppInstallAd==null){
            PLACEMENT_ID_NORMAL=mContext.getString(R.string.admob_advance_ad_myvideo_unit_ad);
            mPalcementId=mPalcementId.equals("")?getAdId(placementid,PLACEMENT_ID_NORMAL):mPalcementId;
            AdLoader adLoader = new AdLoader.Builder(mContext,mPalcementId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                            LogUtil.d(TAG,"=========onAppInstallAdLoaded========");
                            b_2.a(mContext,"ADS_STUDIO_ADMOB_LOAD_SUCCESS");
                            setIsLoaded(true);
                            // The flag is set before the ad is stored, so for that short span
                            // isLoaded can be true while getNativeAppInstallAd still returns null.
                            mNativeAppInstallAd=appInstallAd;
                        }
                    }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    LogUtil.d(TAG, "=========onAdFailedToLoad=======i="+i);
                    b_2.a(mContext,"ADS_STUDIO_ADMOB_LOAD_FAIL");
                    setIsLoaded(false);
                    // Returns control to the studio handle once this load has failed and the flag
                    // is cleared.
                    MyStudioAdHandle.getInstance().initAd();
                    }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    setIsLoaded(true);
                    LogUtil.d(TAG, "=========onAdLoaded========");
                    b_2.a(mContext,"ADS_STUDIO_ADMOB_LOAD_SUCCESS");
                }
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    LogUtil.d(TAG, "=========onAdOpened========");
                    b_2.a(mContext,"ADS_STUDIO_ADMOB_CLICK");
                }

            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    public NativeAppInstallAd getNativeAppInstallAd() {
        return mNativeAppInstallAd;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * Falls back to defaultId when id is null or empty. getAdId("", "d") gives "d", while
     * getAdId("x", "d") gives "x".
     */
    private String getAdId(String id,String defaultId){
        String adId=defaultId;
        if(id!=null&&!id.equals("")){
            adId=id;
        }
        return adId;
    }
}
