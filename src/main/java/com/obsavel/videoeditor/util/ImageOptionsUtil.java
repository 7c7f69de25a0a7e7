/*
 * Builds Universal Image Loader display options from one placeholder drawable and three flags.
 * Callers such as HomeAdvDialog get the same fallback image for the loading, empty and failed
 * states.
 */
package com.obsavel.videoeditor.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptionsUtil {

    /**
     * Display options for the image loader: imageRes shows while loading, for an empty url and on
     * failure; the flags keep images in memory, on disk and turn them by their EXIF data.
     */
    public static DisplayImageOptions buildOptions(int imageRes, boolean cacheInMemory, boolean cacheOnDisk, boolean considerExif) {
        return new DisplayImageOptions.Builder().showImageOnLoading(imageRes).showImageForEmptyUri(imageRes)
                .showImageOnFail(imageRes).cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
                .considerExifParams(considerExif).build();
    }
}
