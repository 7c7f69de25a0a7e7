/*
 * Fixed lists of ad network names, one array per placement, written in the same upper-case
 * spelling that the handles' loadAd methods compare with equals. ShareAdHandle also builds its
 * default channel list from SHARE_ADS, using an empty id for each name.
 */
package com.obsavel.videoeditor.ads;

/**
 * The ad networks this build supports at each placement, sent to the shuffle server, which
 * answers each placement with the ordered channel list (AdItem names) that the handles walk.
 */
public class AdConfig {
    /**
     * A name here only loads if the matching handle has a branch for it; otherwise AdHandle.initAd
     * passes over it.
     */
    public static final String[] EXITAPP_ADS = {"FACEBOOK", "BAIDU", "BATMOBI", "MOBVISTA", "PINGSTART"};
    public static final String[] SHARE_ADS = {"BAIDU", "BATMOBI", "MOBVISTA", "PINGSTART"};
    public static final String[] MAIN_APP_WALL_ADS = {"MOBPOWER", "MOBVISTA", "FACEBOOK"};
    public static final String[] MAIN_ADS = {"ADMOB", "BATMOBI"};
    public static final String[] VIDEO_COMPRESS_ADS = {"FACEBOOK", "BATMOBI", "ADMOB"};
    public static final String[] EXPORTING_ADS = {"BAIDU", "BATMOBI", "FACEBOOK", "ADMOB"};
    public static final String[] MySTUDIO_ADS = {"ADMOB", "BAIDU", "BATMOBI", "PINGSTART"};
    public static final String[] APPWALL_ADS = {"MOBPOWER", "MOBVISTA", "PINGSTART"};
}
