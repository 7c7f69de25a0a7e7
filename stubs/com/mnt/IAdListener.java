// Stand-in for the BatMobi ad SDK (not served): load results, shows, closes and clicks of an ad.
package com.mnt;

public interface IAdListener {
    void onAdLoadFinish(Object ad);

    void onAdError(AdError error);

    void onAdShowed();

    void onAdClosed();

    void onAdClicked();
}
