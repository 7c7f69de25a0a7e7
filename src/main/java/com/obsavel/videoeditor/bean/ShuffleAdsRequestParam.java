/*
 * A request holder filled only through setters, with one comma-separated network list per
 * placement, two int switches and the app's identity. Nothing here validates the lists, so an
 * empty or null list stays as given, and the int fields read 0 until set.
 */
package com.obsavel.videoeditor.bean;

import com.obsavel.VsCommunity.Api.VSRequestParam;

/**
 * Request of /shuffleClient/getShuffleInfo.htm: for each ad placement, the networks this build
 * supports (comma separated), and the app's version, channel and package.
 */
public class ShuffleAdsRequestParam extends VSRequestParam {
    /**
     * Each of these strings lists one placement's networks joined by commas, e.g. "x,y" for two
     * networks.
     */
    private String exitappSuportedChannels;
    private String shareSuportedChannels;
    private String appFeaturedSuportAdChannels;
    private String homeScreenSuportAdChannels;
    private String editorBannerSuportAdChannels;
    private String exportingSuportAdChannels;
    private String mystudioSupportedChannels;
    /**
     * isNeedZonecode and isNotShuffle get no default here, so both read 0 until their setters run.
     */
    private int isNeedZonecode;
    private int isNotShuffle;
    /**
     * appVerName and appVerCode describe the same build as text and as a number; nothing here
     * checks that they agree.
     */
    private String appVerName;
    private int appVerCode;
    private String umengChannel;
    private String pkgName;
    /**
     * module is a free string, and no field ties it to one of the placement lists.
     */
    private String module;

    public void setExitappSuportedChannels(String exitappSuportedChannels) {
        this.exitappSuportedChannels = exitappSuportedChannels;
    }

    public void setShareSuportedChannels(String shareSuportedChannels) {
        this.shareSuportedChannels = shareSuportedChannels;
    }

    public void setAppFeaturedSuportAdChannels(String appFeaturedSuportAdChannels) {
        this.appFeaturedSuportAdChannels = appFeaturedSuportAdChannels;
    }

    public void setHomeScreenSuportAdChannels(String homeScreenSuportAdChannels) {
        this.homeScreenSuportAdChannels = homeScreenSuportAdChannels;
    }

    public void setEditorBannerSuportAdChannels(String editorBannerSuportAdChannels) {
        this.editorBannerSuportAdChannels = editorBannerSuportAdChannels;
    }

    public void setExportingSuportAdChannels(String exportingSuportAdChannels) {
        this.exportingSuportAdChannels = exportingSuportAdChannels;
    }

    public void setMystudioSupportedChannels(String mystudioSupportedChannels) {
        this.mystudioSupportedChannels = mystudioSupportedChannels;
    }

    public void setIsNeedZonecode(int isNeedZonecode) {
        this.isNeedZonecode = isNeedZonecode;
    }

    public void setIsNotShuffle(int isNotShuffle) {
        this.isNotShuffle = isNotShuffle;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public void setAppVerCode(int appVerCode) {
        this.appVerCode = appVerCode;
    }

    public void setUmengChannel(String umengChannel) {
        this.umengChannel = umengChannel;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
