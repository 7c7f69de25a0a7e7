/*
 * Maps material-unlock dialog channels to the Baidu, Facebook and PingStart dialog classes. All
 * other names are passed over by the inherited waterfall. The Facebook class also gets the
 * traffic-control placement version.
 */
package com.obsavel.videoeditor.ads.handle;

import android.content.Context;

import com.obsavel.videoeditor.ads.AdTrafficControl;
import com.obsavel.videoeditor.ads.BaiDuAdMaterialDialog;
import com.obsavel.videoeditor.ads.FaceBookAdMaterialDialog;
import com.obsavel.videoeditor.ads.PingStartAdMaterialDialog;

/**
 * Incentive ad of the material unlock dialog.
 */
public class MaterialStoreIncentiveAdHandle extends AdHandle {
    private static MaterialStoreIncentiveAdHandle sHandle;

    public static MaterialStoreIncentiveAdHandle getInstance() {
        if (sHandle == null) {
            sHandle = new MaterialStoreIncentiveAdHandle();
        }
        return sHandle;
    }

    /**
     * Name matching is exact, so "facebook" in lower case is not matched and that channel is
     * skipped.
     */
    @Override
    protected boolean loadAd(Context context, String name, String id) {
        if ("BAIDU".equals(name)) {
            BaiDuAdMaterialDialog.getInstance().initAds(context, id);
        } else if ("FACEBOOK".equals(name)) {
            FaceBookAdMaterialDialog.getInstace().initNativeAd(context, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("PINGSTART".equals(name)) {
            PingStartAdMaterialDialog.getInstace().initNativeAd(context, id);
        } else {
            return false;
        }
        return true;
    }
}
