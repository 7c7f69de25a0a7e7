/*
 * A plain holder with public fields; nothing here keeps size and sizeText, or name and
 * width/height, in step.
 */
package com.obsavel.videoeditor.tool;

/**
 * One output resolution offered by the batch compression, with its estimated result.
 */
public class CompressOption {
    /** "480P". */
    public String name;
    /** Estimated total size in bytes, and as text. */
    public long size;
    public String sizeText;
    /** Estimated change against the originals, e.g. "-75%". */
    public String ratio;
    public int width;
    public int height;
}
