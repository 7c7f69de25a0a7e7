// Stand-in for the DU ad SDK (not served; its obfuscated names kept): a native ad for a placement id; a load answers on the main thread with the ad for an id above 0, else an error; nothing goes to a network.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class e {
    private final int mPid;
    private c_2 mListener;

    public e(Context context, int pid, int cacheSize) {
        mPid = pid;
    }

    /**
     * Fills the cache ahead of a load. The stand-in builds its ad at load time, so there is
     * nothing to fetch ahead.
     */
    public void a() {
    }

    /**
     * Sets the listener that the load answers.
     */
    public void a(c_2 listener) {
        mListener = listener;
    }

    /**
     * Loads the ad.
     */
    public void d() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (mPid > 0) {
                    mListener.onAdLoaded(e.this);
                } else {
                    mListener.onError(e.this, new a_2("no placement id"));
                }
            }
        });
    }
}
