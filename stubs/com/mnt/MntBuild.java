// Stand-in for the BatMobi ad SDK (not served): what a load asks for (unit id, kind, listener).
package com.mnt;

import android.content.Context;

public class MntBuild {
    final Context context;
    final String unitId;
    final int adType;
    final IAdListener listener;

    private MntBuild(Builder builder) {
        context = builder.mContext;
        unitId = builder.mUnitId;
        adType = builder.mAdType;
        listener = builder.mListener;
    }

    public static class Builder {
        private final Context mContext;
        private final String mUnitId;
        private final int mAdType;
        private final IAdListener mListener;

        public Builder(Context context, String unitId, int adType, IAdListener listener) {
            mContext = context;
            mUnitId = unitId;
            mAdType = adType;
            mListener = listener;
        }

        /**
         * The stand-in delivers one ad per load, so the count changes nothing.
         */
        public Builder setAdsNum(int adsNum) {
            return this;
        }

        /**
         * The stand-in's ads have no images, so the creative sizes change nothing.
         */
        public Builder setCreatives(String... sizes) {
            return this;
        }

        public MntBuild build() {
            return new MntBuild(this);
        }
    }
}
