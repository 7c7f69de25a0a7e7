// Stand-in for the image loader under its short name (d = the loader that VideoEditorApplication.getImageLoader() hands out): hands on to Universal Image Loader 1.9.5.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class d {

    /**
     * Shows the image at uri in imageView with the given options (null for the defaults).
     */
    public void a(String uri, ImageView imageView, c_2 options) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        loader.displayImage(uri, imageView, options == null ? null : options.options);
    }
}
