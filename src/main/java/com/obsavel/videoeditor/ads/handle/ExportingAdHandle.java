/*
 * Maps export-dialog channels to the Baidu, BatMobi, Facebook and AdMob native classes.
 * FaceBookNativeAdForExport calls back into this singleton, calling initAd on error and setting
 * isLoaded on success, which ties the waterfall and the dialog's check to the same instance.
 */
package com.obsavel.videoeditor.ads.handle;

import android.content.Context;

import com.obsavel.videoeditor.ads.AdTrafficControl;
import com.obsavel.videoeditor.ads.AdmobAdvancedNAdForExporting;
import com.obsavel.videoeditor.ads.BaiduNativeAdForExport;
import com.obsavel.videoeditor.ads.BatMobiForExport;
import com.obsavel.videoeditor.ads.FaceBookNativeAdForExport;

/**
 * Native ad of the export-progress dialog. isLoaded is set by whichever network loads, and the
 * dialog shows the ad only then.
 */
public class ExportingAdHandle extends AdHandle {
    private static ExportingAdHandle sHandle;
    /**
     * Set true by a network's load callback, as FaceBookNativeAdForExport.onAdLoaded shows. This
     * class never writes it.
     */
    public boolean isLoaded = false;

    public static ExportingAdHandle getInstance() {
        if (sHandle == null) {
            sHandle = new ExportingAdHandle();
        }
        return sHandle;
    }

    /**
     * "FACEBOOK" also passes the traffic-control placement version, which picks the lite or normal
     * placement id. Unknown names return false and are skipped.
     */
    @Override
    protected boolean loadAd(Context context, String name, String id) {
        if ("BAIDU".equals(name)) {
            BaiduNativeAdForExport.getInstance().initAds(context, id);
        } else if ("BATMOBI".equals(name)) {
            BatMobiForExport.getInstance().initAds(context, id);
        } else if ("FACEBOOK".equals(name)) {
            FaceBookNativeAdForExport.getInstance().initNativeAd(context, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("ADMOB".equals(name)) {
            AdmobAdvancedNAdForExporting.getInstance().initNativeAdvcancedAd(context, id);
        } else {
            return false;
        }
        return true;
    }
}
