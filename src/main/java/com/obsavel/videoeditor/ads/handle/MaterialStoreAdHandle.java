/*
 * Maps material-store channels to the Baidu and PingStart native classes. All other names are
 * passed over by the inherited waterfall.
 */
package com.obsavel.videoeditor.ads.handle;

import android.content.Context;

import com.obsavel.videoeditor.ads.BaiduAdMaterialStore;
import com.obsavel.videoeditor.ads.PingStartUtilAdForMaterialStore;

/**
 * Native ads of the material store.
 */
public class MaterialStoreAdHandle extends AdHandle {
    private static MaterialStoreAdHandle sHandle;

    public static MaterialStoreAdHandle getInstance() {
        if (sHandle == null) {
            sHandle = new MaterialStoreAdHandle();
        }
        return sHandle;
    }

    /**
     * Returns true for "BAIDU" and "PINGSTART" only. A list with neither ends the walk with
     * nothing started.
     */
    @Override
    protected boolean loadAd(Context context, String name, String id) {
        if ("BAIDU".equals(name)) {
            BaiduAdMaterialStore.getInstance().initAds(context, id);
        } else if ("PINGSTART".equals(name)) {
            PingStartUtilAdForMaterialStore.getInstace().initNativeAd(context, id);
        } else {
            return false;
        }
        return true;
    }
}
