/*
 * Builds thumbnails on one shared background thread and keeps them in a memory cache sized to an
 * eighth of the heap limit. loadBitmap tags the ImageView with the request key, then shows a
 * cached bitmap or queues a decode. The result is cached and applied on the main thread only while
 * the view's tag still matches, so a recycled row never shows a stale image.
 */
package com.obsavel.videoeditor.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import com.obsavel.videoeditor.activity.Tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of media files, made off the main thread and kept in memory. A size tag ending in
 * "_big" asks for a large thumbnail (MediaStore's MINI_KIND), any other a small one (MICRO_KIND).
 */
public class BitmapCache {
    /**
     * This is static, so all instances share one worker and decodes run one at a time in request
     * order.
     */
    private static final ExecutorService decoder = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Counts bytes to match the byte budget; e.g. a 96x96 ARGB_8888 thumbnail
                    // costs 96*96*4 = 36864.
                    return value.getByteCount();
                }
            };

    public BitmapCache(Context context) {
    }

    /**
     * Shows the thumbnail of path in target, at once when cached, else once it is made. A target
     * asked for another path meanwhile keeps that one.
     */
    public void loadBitmap(final String path, final ImageView target, final String sizeTag) {
        // The size tag is part of the key, so the small and the big thumbnail of one file are
        // cached apart.
        final String key = sizeTag + ":" + path;
        Bitmap cached = cache.get(key);
        // The tag is set before the early return, so a pending decode for an older key sees a
        // mismatch and leaves the view alone.
        target.setTag(key);
        if (cached != null) {
            target.setImageBitmap(cached);
            return;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, sizeTag.endsWith("_big"));
                // A file that yields no thumbnail is not cached and leaves the view as it was.
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cache.put(key, bitmap);
                        if (key.equals(target.getTag())) {
                            target.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public void clear() {
        cache.evictAll();
    }

    private static Bitmap decode(String path, boolean big) {
        int kind = big ? MediaStore.Images.Thumbnails.MINI_KIND : MediaStore.Images.Thumbnails.MICRO_KIND;
        return Tools.isImageFile(path) ? ThumbnailUtils.createImageThumbnail(path, kind)
                : ThumbnailUtils.createVideoThumbnail(path, kind);
    }
}
