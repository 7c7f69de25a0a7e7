/*
 * Builds every output location from a storage root plus the VideoCompressor folder. getAppDir
 * resolves card 3 to the chosen card and falls back to the primary root when no removable root
 * exists; the Video and Music folders hang off that. File names get a millisecond stamp from
 * nextStamp, whose shared state makes each stamp larger than the last one in this process.
 */
package com.obsavel.videoeditor.storage;

import android.content.Context;
import android.os.Environment;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.util.StorageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Where the app writes: the output folders on a storage card and the names of output files.
 * Cards are numbered as in Tools: 1 the primary storage, 2 the removable one, and 3 stands for
 * the one chosen in the settings.
 */
public class ExportPathUtil {
    private static final String APP_FOLDER = "VideoCompressor";
    /**
     * The last stamp handed out, in ms; only nextStamp reads or writes it, under the class lock.
     */
    private static long lastStamp;

    /**
     * [0] the primary storage root, [1] the removable card's root or null when there is none.
     */
    public static String[] getStorageRoots(Context context) {
        Map<String, File> map = StorageUtil.getAllStorageLocations();
        File primary = map.get("sdCard");
        File removable = map.get("externalSdCard");
        return new String[]{
                primary != null ? primary.getPath() : Environment.getExternalStorageDirectory().getPath(),
                removable != null ? removable.getPath() : null};
    }

    /** Folder of exported videos on the given card. */
    public static String getVideoDir(int card) {
        // For example, card 1 with root /storage/emulated/0 gives
        // /storage/emulated/0/VideoCompressor/Video, with no trailing slash.
        return getAppDir(card) + "Video";
    }

    /** Folder of extracted audio (MP3) on the given card. */
    public static String getAudioDir(int card) {
        return getAppDir(card) + "Music";
    }

    /** Folder of a trim's temporary files, ending with "/". */
    public static String getTrimTempDir() {
        return VideoEditorApplication.getTempDirPath() + "trim/";
    }

    /** Path of a downloaded transcoder library: 1 the ARMv6 build, 2 the x86 build. */
    public static String getFfmpegLibPath(int which) {
        return VideoEditorApplication.appContext.getFilesDir().getPath() + "/lib/"
                + (which == 1 ? "libffmpeg_armv6.so" : "libffmpeg_x86.so");
    }

    /**
     * A new output file name with the extension ext (".mp4"), e.g. "VideoCompressor_20240101120000123.mp4";
     * tag goes before the extension.
     */
    public static String buildFileName(Context context, String ext, String tag) {
        return APP_FOLDER + "_" + nextStamp() + tag + ext;
    }

    /**
     * A new output file name made from the source's name: "clip.mov" gives
     * "clip_20240101120000123.mp4" for ext ".mp4". kind is 0 for a video, 1 for its audio.
     */
    public static String buildFileName(Context context, String ext, String name, int kind) {
        String base = new File(name).getName();
        // dot > 0 keeps a leading-dot name such as ".hidden" whole, and a name with no dot is used
        // as is; "a.b.mp4" becomes "a.b".
        int dot = base.lastIndexOf('.');
        if (dot > 0) {
            base = base.substring(0, dot);
        }
        return base + "_" + nextStamp() + ext;
    }

    private static String getAppDir(int card) {
        if (card == 3) {
            card = VideoEditorApplication.isSecondStorageSelected() ? 2 : 1;
        }
        String[] roots = getStorageRoots(VideoEditorApplication.appContext);
        // Card 2 with no removable root falls back to the primary root, so the path is never built
        // on null.
        String root = card == 2 && roots[1] != null ? roots[1] : roots[0];
        return root + "/" + APP_FOLDER + "/";
    }

    /** A time stamp to the ms that never repeats in this process, so names do not collide. */
    private static synchronized String nextStamp() {
        long now = System.currentTimeMillis();
        // If the clock has not advanced or went back, the stamp is the last one plus 1 ms; two
        // calls in the same ms T give T and T+1.
        lastStamp = now > lastStamp ? now : lastStamp + 1;
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(lastStamp));
    }
}
