// Stand-in for the Google Mobile Ads SDK (not served): loads one native app-install ad built from the unit id.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class AdLoader {
    private final String mUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener mAppInstallListener;
    private final AdListener mAdListener;

    private AdLoader(Builder builder) {
        mUnitId = builder.mUnitId;
        mAppInstallListener = builder.mAppInstallListener;
        mAdListener = builder.mAdListener;
    }

    /**
     * Unlike the SDK, which fetches the ad over the network, this passes the unit id and a
     * callback that builds the ad from that id to request.answer.
     */
    public void loadAd(AdRequest request) {
        request.answer(mUnitId, mAdListener, new Runnable() {
            @Override
            public void run() {
                if (mAppInstallListener != null) {
                    mAppInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(mUnitId, mAdListener));
                }
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {
        private final String mUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener mAppInstallListener;
        private AdListener mAdListener;

        public Builder(Context context, String unitId) {
            mUnitId = unitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            mAppInstallListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
