// Stand-in for the Google Mobile Ads SDK (not served): a banner that shows its unit id once loaded; a tap reports an open (click).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String mAdUnitId;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * No ad size is needed here, while the SDK's loadAd throws IllegalStateException unless
     * setAdSize was called first.
     */
    public void loadAd(AdRequest request) {
        request.answer(mAdUnitId, mAdListener, new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                TextView title = new TextView(getContext());
                title.setText(mAdUnitId);
                addView(title);
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdListener != null) {
                            mAdListener.onAdOpened();
                        }
                    }
                });
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }
}
