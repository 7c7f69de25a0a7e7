// Stand-in for the Google Mobile Ads SDK (not served): a native app-install ad built from the unit id (headline = the id, no images).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    private final String mUnitId;
    private final AdListener mAdListener;

    public NativeAppInstallAd(String unitId, AdListener adListener) {
        mUnitId = unitId;
        mAdListener = adListener;
    }

    public CharSequence getHeadline() {
        return mUnitId;
    }

    public CharSequence getBody() {
        return "";
    }

    public CharSequence getCallToAction() {
        return "";
    }

    /**
     * The icon has no drawable and the image list is empty, unlike the SDK, which returns the ad's
     * loaded images.
     */
    public Image getIcon() {
        return new Image();
    }

    public List<Image> getImages() {
        return new ArrayList<Image>();
    }

    /**
     * A tap on the ad's view opens the ad: reported as onAdOpened to the loader's listener.
     */
    void reportClick() {
        if (mAdListener != null) {
            mAdListener.onAdOpened();
        }
    }
}
