/*
 * Forwards interstitial callbacks into the static display and load state of InterstitialAdUtil;
 * the util reference is stored, but every callback touches only static members.
 */
package com.obsavel.videoeditor.ads;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final InterstitialAdUtil util;

    InterstitialAdListener(InterstitialAdUtil util) {
        this.util = util;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // In load-and-show mode the ad is displayed as soon as it arrives, and the load state is
        // recorded as successful either way.
        if (InterstitialAdUtil.loadMode == InterstitialAdUtil.MODE_LOAD_AND_SHOW) {
            InterstitialAdUtil.displayInterstitial();
        }
        InterstitialAdUtil.setLoadState(InterstitialAdUtil.STATE_LOAD_SUCCESSFUL);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Closing and failing both reset the state to idle and not displayed, so a fresh load can
        // begin.
        InterstitialAdUtil.setDisplayState(false);
        InterstitialAdUtil.setLoadState(InterstitialAdUtil.STATE_LOAD_IDLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        InterstitialAdUtil.setDisplayState(false);
        InterstitialAdUtil.setLoadState(InterstitialAdUtil.STATE_LOAD_IDLE);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        InterstitialAdUtil.setDisplayState(true);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // Once the user leaves the app through the ad, closeAd stops sending its back key.
        InterstitialAdUtil.permitAutoCloseAd = false;
    }
}
