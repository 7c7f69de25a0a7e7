/*
 * Loads one native app-install ad for the exporting screen through an AdLoader and keeps it for
 * later display. initNativeAdvcancedAd starts a load only while no ad is held. The delivered ad is
 * stored and reported through getNativeAppInstallAd and isLoaded. A failed load clears the flag
 * and calls ExportingAdHandle.initAd(). onAdLoaded also sets ExportingAdHandle's isLoaded field,
 * so the two objects share the loaded state.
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
import com.obsavel.videoeditor.ads.handle.ExportingAdHandle;
import com.obsavel.videoeditor.tool.LogUtil;

/**
 * admob 原生应用安装广告---导出页广告位
 */
public class AdmobAdvancedNAdForExporting {
    private final static String TAG="AdmobAdvancedNAdForExporting";
    private Context mContext;
    private String PLACEMENT_ID_NORMAL="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Stays empty until the first load. Once set, it is kept for every later call, so a different
     * placementid passed afterwards is ignored.
     */
    public String mPalcementId="";
    private NativeAppInstallAd mNativeAppInstallAd;
    private boolean isLoaded=false;
    public AdView adView;
    private static AdmobAdvancedNAdForExporting sAdmobAdvancedNAdForExporting;

    public static AdmobAdvancedNAdForExporting getInstance() {
        if (sAdmobAdvancedNAdForExporting == null) {
            sAdmobAdvancedNAdForExporting = new AdmobAdvancedNAdForExporting();
        }
        return sAdmobAdvancedNAdForExporting;
    }

    public void initNativeAdvcancedAd(Context context,String placementid){

        LogUtil.d(TAG,"==========palcement_id_version=");
        mContext = context;
        // Once an ad has arrived, further calls only update mContext. After a failure the ad is
        // still null, so the next call starts a new load.
        if(mNativeAppInstallAd==null){
            PLACEMENT_ID_NORMAL=mContext.getString(R.string.admob_advance_native_ad_unit_ad);
            // A null or empty placementid falls back to the unit id read from the string resource
            // just above.
            mPalcementId=mPalcementId.equals("")?getAdId(placementid,PLACEMENT_ID_NORMAL):mPalcementId;
            AdLoader adLoader = new AdLoader.Builder(mContext,mPalcementId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                            LogUtil.d(TAG,"=========onAppInstallAdLoaded========");
                            b_2.a(mContext,"ADS_EXPORT_NATIVE_ADMOB_SHOW_SUCCESS");
                            setIsLoaded(true);
                            mNativeAppInstallAd=appInstallAd;
                        }
                    }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    LogUtil.d(TAG, "=========onAdFailedToLoad=======i="+i);
                    b_2.a(mContext,"ADS_EXPORT_NATIVE_ADMOB_SHOW_FAILD");
                    setIsLoaded(false);
                    // Returns control to the exporting handle after the failed load, with this
                    // loader's flag already cleared.
                    ExportingAdHandle.getInstance().initAd();
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    setIsLoaded(true);
                    LogUtil.d(TAG, "=========onAdLoaded========");
                    b_2.a(mContext,"ADS_EXPORT_NATIVE_ADMOB_SHOW_SUCCESS");
                    // Keeps the handle's flag in step with this loader's own flag on success.
                    ExportingAdHandle.getInstance().isLoaded=true;
                }
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    LogUtil.d(TAG, "=========onAdOpened========");
                    b_2.a(mContext,"ADS_EXPORT_NATIVE_ADMOB_CLICK");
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
     * Returns id unless it is null or empty. For example, getAdId(null, "d") and getAdId("", "d")
     * both give "d", and getAdId("x", "d") gives "x".
     */
    private String getAdId(String id,String defaultId){
        String adId=defaultId;
        if(id!=null&&!id.equals("")){
            adId=id;
        }
        return adId;
    }

}
