/*
 * Holds the shared cap on the number of clips, which MediaDatabase.addClip checks before anything
 * else.
 */
package org.xvideo.videoeditor.database;

public class VideoEditData {
    /** Most input files one export takes. */
    public static int MAX_MERGE_VIDEO_NUM = 5;
}
