/*
 * A serializable holder of one clip's path, so a MediaDatabase that holds clips can be serialized.
 */
package org.xvideo.videoeditor.database;

import java.io.Serializable;

/**
 * One clip of a MediaDatabase.
 */
public class MediaClip implements Serializable {
    public String path;
}
