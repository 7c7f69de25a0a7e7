/*
 * Maps share-page channels to the Baidu, BatMobi, MobVista and PingStart classes. The private
 * constructor seeds the singleton with a default channel list, so initAd can load something before
 * any setAdChannel call. A later server list replaces the defaults and rewinds the cursor.
 */
package com.obsavel.videoeditor.ads.handle;

import android.content.Context;

import com.obsavel.videoeditor.ads.AdConfig;
import com.obsavel.videoeditor.ads.AdItem;
import com.obsavel.videoeditor.ads.AdTrafficControl;
import com.obsavel.videoeditor.ads.BaiduNativeAdForShare;
import com.obsavel.videoeditor.ads.BatMobiForShare;
import com.obsavel.videoeditor.ads.MobVistaNativeAdForShare;
import com.obsavel.videoeditor.ads.PingStartUtilAdShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad of the share-result page. Until the server sends a list, the channels are the
 * networks of AdConfig.SHARE_ADS with their built-in ids.
 */
public class ShareAdHandle extends AdHandle {
    private static ShareAdHandle sHandle;

    public static ShareAdHandle getInstance() {
        if (sHandle == null) {
            sHandle = new ShareAdHandle();
        }
        return sHandle;
    }

    /**
     * Private, so getInstance is the only way in and the defaults are installed exactly once.
     */
    private ShareAdHandle() {
        List<AdItem> defaultChannel = new ArrayList<>();
        for (String name : AdConfig.SHARE_ADS) {
            // Example: SHARE_ADS gives four channels, BAIDU, BATMOBI, MOBVISTA and PINGSTART, each
            // with id "", and the cursor starts at 0.
            defaultChannel.add(new AdItem(name, ""));
        }
        setAdChannel(defaultChannel);
    }

    /**
     * Every name in SHARE_ADS has a branch here, so none of the default channels is skipped.
     */
    @Override
    protected boolean loadAd(Context context, String name, String id) {
        if ("BAIDU".equals(name)) {
            BaiduNativeAdForShare.getInstance().initAds(context, id);
        } else if ("BATMOBI".equals(name)) {
            BatMobiForShare.getInstance().initAds(context, id);
        } else if ("MOBVISTA".equals(name)) {
            MobVistaNativeAdForShare.getInstace().initNativeAd(context, AdTrafficControl.getInstace().getPlacementIdVersion(), id);
        } else if ("PINGSTART".equals(name)) {
            PingStartUtilAdShare.getInstace().initNativeAd(context, id);
        } else {
            return false;
        }
        return true;
    }
}
