/*
 * Carries one picked video through the batch compression: its source file and facts, the output
 * size for each offered resolution, and the outcome.
 */
package com.obsavel.videoeditor.tool;

/**
 * A video picked for the batch compression, and what became of it.
 */
public class ImageDetailInfo {
    public String path;
    public String name;
    /** Size of the original file in bytes. */
    public long fileSize;
    /** Duration in ms, index 3 of Tools.getVideoRealWidthHeight for this video. */
    public int duration;
    public String outputPath;
    /** Output width and height for each offered resolution (240P ... 1080P). */
    public int[] dstWidths = new int[8];
    public int[] dstHeights = new int[8];
    /** Size of the compressed file in bytes. */
    public long compressedSize;
    /** 0 compressed, 1 failed, -1 not compressed (yet). */
    public int compressState = -1;
}
