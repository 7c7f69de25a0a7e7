package com.obsavel.videoeditor.bean;

/**
 * One app of the app wall, as an app-wall provider hands it to AppWallTrafficControl.
 */
public class AdAppInfo {
}
