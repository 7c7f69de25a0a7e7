// Stand-in for the image loader's display options under its short names (c_2 = options, c_2.a_2 = their builder): hands on to Universal Image Loader 1.9.5's DisplayImageOptions.
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {
        private final DisplayImageOptions.Builder mBuilder = new DisplayImageOptions.Builder();

        /**
         * The image shown while loading, for an empty uri and on failure.
         */
        public a_2 a(int imageRes) {
            mBuilder.showImageOnLoading(imageRes).showImageForEmptyUri(imageRes).showImageOnFail(imageRes);
            return this;
        }

        /**
         * Keeps loaded images in memory.
         */
        public a_2 a(boolean cacheInMemory) {
            mBuilder.cacheInMemory(cacheInMemory);
            return this;
        }

        /**
         * Keeps loaded images on disk.
         */
        public a_2 b(boolean cacheOnDisk) {
            mBuilder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        /**
         * Turns images by their EXIF orientation.
         */
        public a_2 c(boolean considerExifParams) {
            mBuilder.considerExifParams(considerExifParams);
            return this;
        }

        public a_2 a(Bitmap.Config config) {
            mBuilder.bitmapConfig(config);
            return this;
        }

        /**
         * Builds the options.
         */
        public c_2 a() {
            return new c_2(mBuilder.build());
        }
    }
}
