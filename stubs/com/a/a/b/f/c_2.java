// Stand-in for the image loader's loading listener under its short name (f.c_2): Universal Image Loader 1.9.5's SimpleImageLoadingListener, with failures passed on as a.b_2.
package com.a.a.b.f;

import android.view.View;

import com.a.a.b.a.b_2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class c_2 extends SimpleImageLoadingListener {

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        onLoadingFailed(imageUri, view, new b_2(failReason.getType(), failReason.getCause()));
    }

    public void onLoadingFailed(String imageUri, View view, b_2 failReason) {
    }
}
