// Stand-in for the PingStart ad SDK (not served): one native ad built from the slot id (title = the id, no images).
package com.pingstart.adsdk.model;

import android.widget.ImageView;

public class Ad {
    private final String mTitle;

    public Ad(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    /**
     * The ad has no cover image, so the view keeps what it shows.
     */
    public void displayCoverImage(ImageView imageView) {
    }

    /**
     * The ad has no icon, so the view keeps what it shows.
     */
    public void displayIcon(ImageView imageView) {
    }
}
