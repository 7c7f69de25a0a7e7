// Stand-in for the Google Mobile Ads SDK (not served): a request answers on the main thread, with an ad for a non-empty unit id and an error for an empty one; nothing goes to a network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdRequest {
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * Runs onLoaded on the main thread for a non-empty unit id, else reports the failure to listener.
     */
    void answer(final String unitId, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An empty unit id fails the load here, whereas the SDK's loadAd throws
                // IllegalStateException when no unit id is set.
                if (!TextUtils.isEmpty(unitId)) {
                    onLoaded.run();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }
}
