/*
 * A plain holder of two public strings, both null until they are set.
 */
package org.xvideo.videoeditor.database;

/**
 * One changelog entry: a version title and the text under it.
 */
public class AppInfo {
    public String title;
    public String info;
}
