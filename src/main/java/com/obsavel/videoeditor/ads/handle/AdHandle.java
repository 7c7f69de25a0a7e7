/*
 * Shared base of the per-placement singletons. Each subclass instance keeps its own channel list
 * and cursor. setAdChannel installs a list and rewinds the cursor. Each initAd call then resumes
 * from the cursor. Subclasses supply only the name-to-class mapping in loadAd.
 */
package com.obsavel.videoeditor.ads.handle;

import android.content.Context;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.AdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Waterfall over one placement's channel list from the shuffle server. Each initAd() starts the
 * next channel's network with that channel's id; a network's failure callback calls initAd()
 * again, so the next channel gets its turn. Channels of a network the placement has no class for
 * are passed over, and the walk stops at the list's end.
 */
public abstract class AdHandle {
    /**
     * Starts empty, so initAd before any setAdChannel loads nothing.
     */
    private List<AdItem> mAdChannel = new ArrayList<>();
    /**
     * Index of the next channel to try. It only grows, and only setAdChannel rewinds it to 0.
     */
    private int mNextIndex = 0;

    public void setAdChannel(List<AdItem> adChannel) {
        // The caller's list is kept by reference, not copied.
        mAdChannel = adChannel;
        mNextIndex = 0;
    }

    public void initAd() {
        // Example with CompressBannerAdHandle and the list [MOBPOWER, ADMOB]: MOBPOWER returns
        // false and the cursor moves to 1. ADMOB starts and the cursor is 2. A later failure's
        // initAd finds 2 == size and stops with nothing loaded.
        while (mAdChannel != null && mNextIndex < mAdChannel.size()) {
            // The cursor moves before loadAd runs. If a network fails at once and re-enters initAd
            // from inside loadAd, that call starts at the following channel instead of retrying
            // this one.
            AdItem item = mAdChannel.get(mNextIndex++);
            // Null entries are skipped like unknown names. Every load uses the application
            // context, whatever screen is open.
            if (item != null && loadAd(VideoEditorApplication.appContext, item.getName(), item.getAd_id())) {
                return;
            }
        }
    }

    /**
     * Starts the load of the named network with the given id; false when this placement has no
     * class for that network.
     */
    protected abstract boolean loadAd(Context context, String name, String id);
}
