// Stand-in for the Google Mobile Ads SDK (not served): the base of native ads and their images.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /**
     * An image of the ad. The stand-in's ads have no pictures, so it holds no drawable.
     */
    public static class Image {
        /**
         * Always null, unlike the SDK's loaded image.
         */
        public Drawable getDrawable() {
            return null;
        }
    }
}
