// Stand-in for the PingStart ad SDK (not served): a load answers on the main thread with one ad built from a slot id above 0, else an error; a registered view reports taps as clicks; nothing goes to a network.
package com.pingstart.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pingstart.adsdk.model.Ad;

import java.util.ArrayList;

public class NativeAdsManager {

    public interface AdsListener {
        void onAdLoaded(ArrayList<Ad> ads);

        void onAdOpened();

        void onAdError(String error);

        void onAdClicked();
    }

    private final int mSlotId;
    private AdsListener mListener;

    public NativeAdsManager(Context context, int appId, int slotId, int adsNum,
                            String facebookPlacementId, String admobPlacementId) {
        mSlotId = slotId;
    }

    public void setListener(AdsListener listener) {
        mListener = listener;
    }

    /**
     * One ad per load, so there is no order to keep.
     */
    public void setAdOrder(boolean order) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (mSlotId > 0) {
                    ArrayList<Ad> ads = new ArrayList<Ad>();
                    ads.add(new Ad(String.valueOf(mSlotId)));
                    mListener.onAdLoaded(ads);
                } else {
                    mListener.onAdError("no slot id");
                }
            }
        });
    }

    public void registerNativeView(Ad ad, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClicked();
                }
            }
        });
    }

    /**
     * After destroy the manager answers no one.
     */
    public void destroy() {
        mListener = null;
    }
}
