/*
 * Maps home interstitial channels to the AdMob and BatMobi interstitial classes. It overrides
 * initAd so that when a handler has been set, every waterfall step, including those started by
 * failure callbacks, runs on that handler's thread rather than the caller's.
 */
package com.obsavel.videoeditor.ads.handle;

import android.content.Context;
import android.os.Handler;

import com.obsavel.videoeditor.ads.AdmobInterstitialAdForHome;
import com.obsavel.videoeditor.ads.BatMobiInterstitialForHome;

/**
 * Interstitial of the home screen. The interstitial shows itself once loaded, so when the home
 * screen's handler is set, each step of the waterfall runs on that handler's thread.
 */
public class HomeInterstitialAdHandle extends AdHandle {
    private static HomeInterstitialAdHandle sHandle;
    /**
     * Null until setHandler is called; while null, initAd behaves exactly like AdHandle.initAd.
     */
    private Handler mHandler;

    public static HomeInterstitialAdHandle getInstance() {
        if (sHandle == null) {
            sHandle = new HomeInterstitialAdHandle();
        }
        return sHandle;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void initAd() {
        // With no handler, the channel is started at once on the calling thread.
        if (mHandler == null) {
            super.initAd();
            return;
        }
        // Posting means initAd returns before any network starts, and the cursor only advances
        // when the task runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The qualified super call is needed inside the anonymous Runnable to reach
                // AdHandle's loop rather than this override, which would post again.
                HomeInterstitialAdHandle.super.initAd();
            }
        });
    }

    @Override
    protected boolean loadAd(Context context, String name, String id) {
        if ("ADMOB".equals(name)) {
            AdmobInterstitialAdForHome.getInstance().initInterstitialAd(context, id);
        } else if ("BATMOBI".equals(name)) {
            BatMobiInterstitialForHome.getInstance().initAds(context, id);
        } else {
            return false;
        }
        return true;
    }
}
