/*
 * Request body for the app-wall data call: a Google Play flag and the supported network list.
 */
package com.obsavel.videoeditor.bean;

import com.obsavel.VsCommunity.Api.VSRequestParam;

/**
 * Request of /appClient/getAppWallData.htm: whether the app runs on the Google Play channel
 * (1/0) and the app-wall networks this build supports, comma separated.
 */
public class AppWallRequestParam extends VSRequestParam {
    private int isGoogleplay;
    /**
     * Example: "MOBPOWER,MOBVISTA,PINGSTART".
     */
    private String suportedChannels;

    public void setIsGoogleplay(int isGoogleplay) {
        this.isGoogleplay = isGoogleplay;
    }

    public void setSuportedChannels(String suportedChannels) {
        this.suportedChannels = suportedChannels;
    }
}
