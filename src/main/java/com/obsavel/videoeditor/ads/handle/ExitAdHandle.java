/*
 * Maps exit-dialog channels to the five exit-home ad classes: Facebook, Baidu, BatMobi, MobVista
 * and PingStart. Each one is given only the context and the channel id, with no placement version.
 */
package com.obsavel.videoeditor.ads.handle;

import android.content.Context;

import com.obsavel.videoeditor.ads.BaiduAdExitHome;
import com.obsavel.videoeditor.ads.BatMobiForExitHome;
import com.obsavel.videoeditor.ads.FacebookAdExitHome;
import com.obsavel.videoeditor.ads.MobVistaNativeAdExitHome;
import com.obsavel.videoeditor.ads.PingStartUtilAdExitHome;

/**
 * Ad of the exit dialog shown on Back from home.
 */
public class ExitAdHandle extends AdHandle {
    private static ExitAdHandle sHandle;

    public static ExitAdHandle getInstance() {
        if (sHandle == null) {
            sHandle = new ExitAdHandle();
        }
        return sHandle;
    }

    /**
     * Any name other than the five listed returns false, so AdHandle skips that channel. A match
     * only starts a load, so true does not mean an ad is ready.
     */
    @Override
    protected boolean loadAd(Context context, String name, String id) {
        if ("FACEBOOK".equals(name)) {
            FacebookAdExitHome.getInstance().initNativeAd(context, id);
        } else if ("BAIDU".equals(name)) {
            BaiduAdExitHome.getInstance().initAds(context, id);
        } else if ("BATMOBI".equals(name)) {
            BatMobiForExitHome.getInstance().initAds(context, id);
        } else if ("MOBVISTA".equals(name)) {
            MobVistaNativeAdExitHome.getInstace().initNativeAd(context, id);
        } else if ("PINGSTART".equals(name)) {
            PingStartUtilAdExitHome.getInstace().initNativeAd(context, id);
        } else {
            return false;
        }
        return true;
    }
}
