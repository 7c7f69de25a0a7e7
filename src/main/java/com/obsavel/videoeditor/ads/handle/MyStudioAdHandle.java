/*
 * Maps My Studio channels to the AdMob, Baidu, BatMobi and PingStart classes. The Baidu branch
 * starts two loads with the same id. Its two public error flags are shared with the slot classes,
 * which use them to decide when this channel as a whole has failed.
 */
package com.obsavel.videoeditor.ads.handle;

import android.content.Context;

import com.obsavel.videoeditor.ads.AdmobAdvancedNAdForMyVideo;
import com.obsavel.videoeditor.ads.BaiduAdMyDraft;
import com.obsavel.videoeditor.ads.BaiduAdMyVideo;
import com.obsavel.videoeditor.ads.BatMobiForMyVideo;
import com.obsavel.videoeditor.ads.PingStartNativeAdForMyStudio;

/**
 * Native ads of My Studio. The Baidu channel loads two slots (video list and draft list); each
 * slot's failure sets its flag, and the waterfall moves on once both have failed.
 */
public class MyStudioAdHandle extends AdHandle {
    private static MyStudioAdHandle sHandle;
    /**
     * Public so each Baidu slot class can set its own flag on failure. Both flags are reset at the
     * start of every Baidu attempt.
     */
    public boolean mBaiduMyVideoError = false;
    public boolean mBaiduMyDraftError = false;

    public static MyStudioAdHandle getInstance() {
        if (sHandle == null) {
            sHandle = new MyStudioAdHandle();
        }
        return sHandle;
    }

    @Override
    protected boolean loadAd(Context context, String name, String id) {
        if ("ADMOB".equals(name)) {
            AdmobAdvancedNAdForMyVideo.getInstance().initNativeAdvcancedAd(context, id);
        } else if ("BAIDU".equals(name)) {
            // Both flags are reset before either load starts, so a failure left from an earlier
            // Baidu round cannot combine with one new failure to skip the channel.
            mBaiduMyVideoError = false;
            mBaiduMyDraftError = false;
            BaiduAdMyVideo.getInstance().initAds(context, id);
            BaiduAdMyDraft.getInstance().initAds(context, id);
        } else if ("BATMOBI".equals(name)) {
            BatMobiForMyVideo.getInstance().initAds(context, id);
        } else if ("PINGSTART".equals(name)) {
            PingStartNativeAdForMyStudio.getInstace().initNativeAd(context, id);
        } else {
            return false;
        }
        return true;
    }
}
