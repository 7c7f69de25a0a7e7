// Stands in for the export engine's video provider: its key-frame lookups go to FfmpegEngine.
package hl.productor.fxlib;

public class VideoProvider {
    /** Key frame time in ms at or before time, negative if there is none. */
    public static int getRealTrimSpotPrev(String path, int time) {
        return FfmpegEngine.keyFrame(path, time, false);
    }

    /** Key frame time in ms at or after time, negative if there is none. */
    public static int getRealTrimSpotFwd(String path, int time) {
        return FfmpegEngine.keyFrame(path, time, true);
    }
}
