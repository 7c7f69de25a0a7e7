/*
 * Maps share-dialog incentive channels to the Baidu, Facebook and PingStart classes. All other
 * names are passed over by the inherited waterfall. Only the Facebook class is given the
 * traffic-control placement version.
 */
package com.obsavel.videoeditor.ads.handle;

import android.content.Context;

import com.obsavel.videoeditor.ads.AdTrafficControl;
import com.obsavel.videoeditor.ads.BaiDuNativeAdShareDialog;
import com.obsavel.videoeditor.ads.FaceBookNativeAdShareDialog;
import com.obsavel.videoeditor.ads.PingStartNativeAdShareDialog;

/**
 * Incentive ad of the share dialog (editor and export-quality dialog).
 */
public class IncentiveAdHandle extends AdHandle {
    private static IncentiveAdHandle sHandle;

    public static IncentiveAdHandle getInstance() {
        if (sHandle == null) {
            sHandle = new IncentiveAdHandle();
        }
        return sHandle;
    }

    /**
     * Example: the list [ADMOB, PINGSTART] skips ADMOB because it returns false, starts PingStart
     * and stops there until a failure calls initAd again.
     */
    @Override
    protected boolean loadAd(Context context, String name, String id) {
        if ("BAIDU".equals(name)) {
            BaiDuNativeAdShareDialog.getInstance().initAds(context, id);
        } else if ("FACEBOOK".equals(name)) {
            FaceBookNativeAdShareDialog.getInstace().initNativeAd(context, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("PINGSTART".equals(name)) {
            PingStartNativeAdShareDialog.getInstace().initNativeAd(context, id);
        } else {
            return false;
        }
        return true;
    }
}
