/*
 * Holds the one field of the app-wall answer; Gson fills it from the JSON text, and the static
 * parser turns any parse failure into null.
 */
package com.obsavel.videoeditor.bean;

import com.google.gson.Gson;

/**
 * Answer of /appClient/getAppWallData.htm: the app-wall network the server picked.
 */
public class AppWallResponse {
    private String channelName;

    /**
     * Returns null for a null, empty or malformed answer.
     */
    public static AppWallResponse parseAppWallResponse(String json) {
        try {
            return new Gson().fromJson(json, AppWallResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getChannelName() {
        return channelName;
    }
}
