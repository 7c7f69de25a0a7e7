/*
 * A plain holder read by ExportNotifier: a progress of 100 or more marks the export done, and a
 * null clsName gives no tap action.
 */
package com.obsavel.videoeditor.bean;

/**
 * What the export notification shows: title, progress (0-100), tip, and the activity (relative
 * to com.obsavel.videoeditor, e.g. "activity.MyStudioActivity") that a tap on it opens.
 */
public class ExportNotifyBean {
    public String title;
    public int progress;
    public String speedStr;
    public String exportInfo;
    public String tip;
    public String clsName;
}
