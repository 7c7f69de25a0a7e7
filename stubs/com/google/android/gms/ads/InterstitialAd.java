// Stand-in for the Google Mobile Ads SDK (not served): a full-screen ad shown as a dialog with its unit id; a tap reports an open (click), dismissing it a close.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd {
    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        request.answer(mAdUnitId, mAdListener, new Runnable() {
            @Override
            public void run() {
                mLoaded = true;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Shows the loaded ad once; without a loaded ad nothing is shown.
     */
    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        Dialog dialog = new Dialog(mContext);
        TextView title = new TextView(mContext);
        title.setText(mAdUnitId);
        // Here onAdOpened fires on a tap, while the SDK calls it as show() opens the ad;
        // dismissing gives onAdClosed in both.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdListener != null) {
                    mAdListener.onAdOpened();
                }
            }
        });
        dialog.setContentView(title);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });
        dialog.show();
    }
}
