// Stand-in for the BatMobi ad SDK (not served): a loaded batch of native ads (one ad, from the unit id); a registered view reports the show and its taps as clicks.
package com.mnt;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class MntNative {
    private final MntBuild mBuild;
    private final List<Ad> mAds;

    MntNative(MntBuild build) {
        mBuild = build;
        mAds = Collections.singletonList(new Ad(build.unitId));
    }

    public List<Ad> getAds() {
        return mAds;
    }

    public void load(MntBuild build) {
        MntLib.load(build);
    }

    public void registerView(View view, Ad ad) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuild.listener.onAdClicked();
            }
        });
        mBuild.listener.onAdShowed();
    }
}
