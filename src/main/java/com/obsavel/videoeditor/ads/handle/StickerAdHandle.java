/*
 * Sticker placement handle whose loadAd accepts no network.
 */
package com.obsavel.videoeditor.ads.handle;

import android.content.Context;

/**
 * Sticker placement. This app has no ad class for any network there, so its channels are all
 * passed over.
 */
public class StickerAdHandle extends AdHandle {
    private static StickerAdHandle sHandle;

    public static StickerAdHandle getInstance() {
        if (sHandle == null) {
            sHandle = new StickerAdHandle();
        }
        return sHandle;
    }

    /**
     * Always false, so initAd walks the whole list to its end and starts nothing.
     */
    @Override
    protected boolean loadAd(Context context, String name, String id) {
        return false;
    }
}
