/*
 * Maps the compress/trim banner channels to the Facebook, BatMobi and AdMob banner classes. All
 * other names are passed over. Only the Facebook branch also takes the placement id version from
 * AdTrafficControl.
 */
package com.obsavel.videoeditor.ads.handle;

import android.content.Context;

import com.obsavel.videoeditor.ads.AdTrafficControl;
import com.obsavel.videoeditor.ads.AdmobBannerAdForCompress;
import com.obsavel.videoeditor.ads.BatMobiBannerForCompress;
import com.obsavel.videoeditor.ads.FaceBookBannerAdForCompress;

/**
 * Banner of the compress and trim screens.
 */
public class CompressBannerAdHandle extends AdHandle {
    private static CompressBannerAdHandle sHandle;

    public static CompressBannerAdHandle getInstance() {
        if (sHandle == null) {
            sHandle = new CompressBannerAdHandle();
        }
        return sHandle;
    }

    /**
     * Example: "FACEBOOK" with id "" starts the Facebook banner with the traffic-control version
     * and returns true. "BAIDU" starts nothing and returns false, so AdHandle goes on to the next
     * channel.
     */
    @Override
    protected boolean loadAd(Context context, String name, String id) {
        if ("FACEBOOK".equals(name)) {
            FaceBookBannerAdForCompress.getInstance().initBannerAd(context, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("BATMOBI".equals(name)) {
            BatMobiBannerForCompress.getInstance().initAds(context, id);
        } else if ("ADMOB".equals(name)) {
            AdmobBannerAdForCompress.getInstance().initBannerAd(context, id);
        } else {
            return false;
        }
        return true;
    }
}
