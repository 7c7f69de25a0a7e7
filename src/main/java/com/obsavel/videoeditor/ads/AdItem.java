/*
 * Holds one channel as a name and id pair. Both values are set only by the constructor and read by
 * AdHandle.initAd.
 */
package com.obsavel.videoeditor.ads;

/**
 * One channel of a placement's list from the shuffle server: the ad network's name and the unit
 * id to load with it (null or "" lets the network class use its built-in id).
 */
public class AdItem {
    private String name;
    private String ad_id;

    public AdItem(String name, String ad_id) {
        this.name = name;
        this.ad_id = ad_id;
    }

    public String getName() {
        return name;
    }

    /**
     * Passed unchanged to the network class's init call.
     */
    public String getAd_id() {
        return ad_id;
    }
}
