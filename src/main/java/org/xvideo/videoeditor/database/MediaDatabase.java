/*
 * Holds one project's clip list and takes new clips one at a time through addClip. addClip checks
 * the clip count and the file type and, when asked, the video's size, dimensions, format and
 * resolution, in that order. The result code names the first check that failed, and only a result
 * of 0 changes the list.
 */
package org.xvideo.videoeditor.database;

import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.activity.Tools;
import com.obsavel.videoeditor.util.AppInfoUtil;

import org.stagex.danmaku.helper.SystemUtility;

import java.io.Serializable;
import java.util.ArrayList;

import hl.productor.fxlib.ExportConfig;

/**
 * The clips of one editing project, kept in the folder srcDbPath with work files under workPath.
 */
public class MediaDatabase implements Serializable {
    private final String srcDbPath;
    private final String workPath;
    /**
     * getClipArray returns this same list, not a copy.
     */
    private final ArrayList<MediaClip> clipArray = new ArrayList<MediaClip>();
    /** The exported file, once the project has been exported. */
    private String resultFilePath;

    public MediaDatabase(String srcDbPath, String workPath) {
        this.srcDbPath = srcDbPath;
        this.workPath = workPath;
    }

    /**
     * Adds a clip of mediaType "video" or "image". Returns 0 when added; otherwise 1 too big to
     * open, 2 unreadable, 3 a format the player cannot take, 4 too many clips, 5 not of
     * mediaType, 6 above the free resolution limit (Pro only). checkVideo probes a video first.
     */
    public int addClip(String path, String mediaType, boolean checkVideo) {
        // The count check comes first: with a cap of 5, a sixth clip gets 4 before its file is
        // looked at.
        if (clipArray.size() >= VideoEditData.MAX_MERGE_VIDEO_NUM) {
            return 4;
        }
        boolean isVideo = "video".equals(mediaType);
        // This type check is the only check an image gets; the probes below run only for videos
        // with checkVideo set.
        if (isVideo ? !Tools.isVideoFile(path) : !Tools.isImageFile(path)) {
            return 5;
        }
        if (isVideo && checkVideo) {
            if (!AppInfoUtil.isVideoSizeSupported(path)) {
                return 1;
            }
            int[] info = Tools.getVideoRealWidthHeight(path);
            // A width or height of 0 means the probe could not read the video.
            if (info[0] == 0 || info[1] == 0) {
                return 2;
            }
            if (!SystemUtility.isSupportVideoEnFormat(path, info)) {
                return 3;
            }
            if (!VideoEditorApplication.isProUser()
                    && Math.min(info[0], info[1]) > ExportConfig.maxResolution) {
                return 6;
            }
        }
        MediaClip clip = new MediaClip();
        clip.path = path;
        clipArray.add(clip);
        return 0;
    }

    public ArrayList<MediaClip> getClipArray() {
        return clipArray;
    }

    public String getResultFilePath() {
        return resultFilePath;
    }
}
