// Stand-in for the MobVista ad SDK (not served): a load answers on the main thread with one campaign built from the unit id, or an error for an empty id; a registered view reports taps as clicks; nothing goes to a network.
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvNativeHandler {
    static final String UNIT_ID = "unit_id";

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdFramesLoaded(List<Frame> frames);

        void onAdClick(Campaign campaign);
    }

    private final String mUnitId;
    private NativeAdListener mListener;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
        mUnitId = (String) properties.get(UNIT_ID);
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(mUnitId)) {
                    mListener.onAdLoadError("empty unit id");
                } else {
                    mListener.onAdLoaded(Collections.singletonList(new Campaign(mUnitId)), 0);
                }
            }
        });
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClick(campaign);
                }
            }
        });
    }

    /**
     * After release the handler answers no one.
     */
    public void release() {
        mListener = null;
    }
}
