// Stand-in for the BatMobi ad SDK (not served): a load answers on the main thread through the build's listener, with an ad of the asked kind built from a non-empty unit id, else an error; nothing goes to a network.
package com.mnt;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MntLib {

    public static void load(final MntBuild build) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (build.listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(build.unitId)) {
                    build.listener.onAdError(new AdError("empty unit id"));
                } else if (build.adType == MntAdType.BANNER.getType()) {
                    build.listener.onAdLoadFinish(new MntBanner(build));
                } else if (build.adType == MntAdType.INTERSTITIAL.getType()) {
                    build.listener.onAdLoadFinish(new MntInterstitial(build));
                } else {
                    build.listener.onAdLoadFinish(new MntNative(build));
                }
            }
        });
    }
}
