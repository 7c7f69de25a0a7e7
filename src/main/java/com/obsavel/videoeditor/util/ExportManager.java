/*
 * Holds the one running export in a lazily created singleton. start records the job and resets
 * progress to "0", updateProgress replaces the text, and finish clears all three. Every method
 * locks the instance, so threads see consistent values.
 */
package com.obsavel.videoeditor.util;

import org.xvideo.videoeditor.database.SerializeEditData;

/**
 * The export that runs now: its job, its mode (4 trim of a split/merge, 5 multi-trim,
 * 6 compress, 7 trim, 8 convert) and its progress in percent.
 */
public class ExportManager {
    private static ExportManager instance;

    private SerializeEditData editData;
    private int mode;
    private String progress;

    public static synchronized ExportManager getInstance() {
        if (instance == null) {
            instance = new ExportManager();
        }
        return instance;
    }

    public synchronized void start(SerializeEditData editData, int mode) {
        this.editData = editData;
        this.mode = mode;
        this.progress = "0";
    }

    public synchronized void updateProgress(String progress) {
        this.progress = progress;
    }

    public synchronized void finish() {
        editData = null;
        mode = 0;
        progress = null;
    }
}
