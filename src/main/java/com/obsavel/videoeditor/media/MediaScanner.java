/*
 * All the work is in the constructor, which asks for a one-path scan with no MIME type and no
 * completion callback; the object holds no state.
 */
package com.obsavel.videoeditor.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the media store that a file was written or deleted, so galleries show it or drop it.
 * Creating one starts the scan.
 */
public class MediaScanner {

    public MediaScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, null, null);
    }
}
