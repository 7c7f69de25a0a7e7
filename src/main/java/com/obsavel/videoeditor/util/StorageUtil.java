/*
 * Finds the storage roots the app can use: the primary external storage is always put in, and the
 * first removable volume is added when the system reports one. That root is recovered from the
 * app's own files folder on that volume.
 */
package com.obsavel.videoeditor.util;

import android.os.Environment;

import com.obsavel.videoeditor.VideoEditorApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StorageUtil {

    /**
     * The storage roots: "sdCard" the primary storage and, when one is mounted, "externalSdCard"
     * the removable card.
     */
    public static Map<String, File> getAllStorageLocations() {
        Map<String, File> map = new HashMap<String, File>();
        map.put("sdCard", Environment.getExternalStorageDirectory());
        // The app's folders on each volume are <root>/Android/data/<package>/files; the first is
        // on the primary storage.
        File[] dirs = VideoEditorApplication.appContext.getExternalFilesDirs(null);
        // Starts at 1 to skip the primary volume; the loop stops at the first usable entry, so any
        // second card is ignored.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null && dirs[i].getPath().contains("/Android/data")) {
                String path = dirs[i].getPath();
                // Keeps everything before /Android/data, so /storage/CARD/Android/data/pkg/files
                // gives /storage/CARD.
                map.put("externalSdCard", new File(path.substring(0, path.indexOf("/Android/data"))));
                break;
            }
        }
        return map;
    }
}
