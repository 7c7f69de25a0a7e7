// Stand-in for the Facebook Audience Network SDK (not served): a load answers on the main thread with one ad built from the placement id (title = the id, no images), or an error for an empty id; nothing goes to a network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    /**
     * An image of the ad. The stand-in's ads have none, so the url is empty.
     */
    public static class Image {
        public String getUrl() {
            return "";
        }
    }

    private final String mPlacementId;
    private AdListener mAdListener;
    private View mRegisteredView;

    public NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * Unlike the SDK, which fetches an ad over the network, this answers on a later main-thread
     * turn: loaded for any non-empty placement id, an error otherwise; the flag is ignored.
     */
    public void loadAd(MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(mPlacementId)) {
                    mAdListener.onError(NativeAd.this, new AdError("empty placement id"));
                } else {
                    mAdListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /**
     * Gives the placement id, where the SDK gives the served ad's title.
     */
    public String getAdTitle() {
        return mPlacementId;
    }

    public String getAdBody() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    public Image getAdIcon() {
        return new Image();
    }

    /**
     * The ads carry no image, so there is nothing to download and the view keeps what it shows.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /**
     * A tap on the view reports a click to the ad's listener.
     */
    public void registerViewForInteraction(View view) {
        unregisterView();
        mRegisteredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdListener != null) {
                    mAdListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (mRegisteredView != null) {
            mRegisteredView.setOnClickListener(null);
            mRegisteredView = null;
        }
    }
}
