/*
 * A plain holder whose sizes are long, so byte counts past the int range fit.
 */
package com.obsavel.videoeditor.bean;

/**
 * Size and path of one storage card: card 1 is the primary storage, card 2 the removable one.
 */
public class SDCardInfoBean {
    public long totalSize;
    public long freeSize;
    public int sdCardNum;
    public String sdCardPath;
}
