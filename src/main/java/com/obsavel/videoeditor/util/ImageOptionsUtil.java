package com.obsavel.videoeditor.util;

import com.a.a.b.c_2;

public class ImageOptionsUtil {

    /**
     * Display options for the image loader: imageRes shows while loading, for an empty url and on
     * failure; the flags keep images in memory, on disk and turn them by their EXIF data.
     */
    public static c_2 buildOptions(int imageRes, boolean cacheInMemory, boolean cacheOnDisk, boolean considerExif) {
        return new c_2.a_2().a(imageRes).a(cacheInMemory).b(cacheOnDisk).c(considerExif).a();
    }
}
