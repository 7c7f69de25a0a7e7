// Stands in for the export engine's settings: the switches that the app reads and sets. FfmpegEngine
// encodes in software and runs as its own process, so it exports in the background too.
package hl.productor.fxlib;

import android.content.Context;

public class ExportConfig {
    /** 0: software encoding (full size estimates); other values: a hardware encoder. */
    public static int encodeMode = 0;
    /** Longest short side that users without Pro may open; 1088 lets 1920x1088 through. */
    public static int maxResolution = 1088;
    public static boolean support1080p = true;
    public static boolean backgroundExportEnabled = true;
    public static boolean exportModeEnabled = false;
    public static boolean hwAccelerationPreset = false;
    public static boolean hwEncodeEnabled = false;
    public static boolean hwDecodeEnabled = false;
    public static boolean blurBackground = false;
    /** 1, 2 or 3 as chosen in the settings; 0 until then. */
    public static int videoBackgroundType = 0;

    public static boolean isBackgroundExportSupported(Context context) {
        return backgroundExportEnabled;
    }
}
