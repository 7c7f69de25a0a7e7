/*
 * Two public ints for one segment, its start and its length, both 0 until they are set.
 */
package org.xvideo.videoeditor.database;

/**
 * One kept segment of a multi-trim, in ms.
 */
public class MediaClipTrim {
    public int startTime;
    public int duration;
}
