/*
 * Maps material-list channels to the Baidu, MobVista and PingStart classes. All other names are
 * passed over by the inherited waterfall. Here it is MobVista, not Facebook, that receives the
 * traffic-control placement version.
 */
package com.obsavel.videoeditor.ads.handle;

import android.content.Context;

import com.obsavel.videoeditor.ads.AdTrafficControl;
import com.obsavel.videoeditor.ads.BaiduAdMaterialList;
import com.obsavel.videoeditor.ads.MobVistaAdForMaterialList;
import com.obsavel.videoeditor.ads.PingStartNativeAdForMaterialList;

/**
 * Native ads of the material list.
 */
public class MaterialStoreListAdHandle extends AdHandle {
    private static MaterialStoreListAdHandle sHandle;

    public static MaterialStoreListAdHandle getInstance() {
        if (sHandle == null) {
            sHandle = new MaterialStoreListAdHandle();
        }
        return sHandle;
    }

    /**
     * A matched name returns true once its load has started. Unknown names return false so the
     * walk continues.
     */
    @Override
    protected boolean loadAd(Context context, String name, String id) {
        if ("BAIDU".equals(name)) {
            BaiduAdMaterialList.getInstance().initAds(context, id);
        } else if ("MOBVISTA".equals(name)) {
            MobVistaAdForMaterialList.getInstace().initNativeAd(context, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("PINGSTART".equals(name)) {
            PingStartNativeAdForMaterialList.getInstace().initNativeAd(context, id);
        } else {
            return false;
        }
        return true;
    }
}
