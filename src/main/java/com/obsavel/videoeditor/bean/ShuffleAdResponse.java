/*
 * Gson fills this from the shuffle answer by field name, except the three m-prefixed lists, which
 * @SerializedName maps to keys without the prefix. Each list stays null when its key is absent, so
 * a placement driver must test it before walking it. The static parser is the only factory here,
 * and any JSON error gives null instead of an exception.
 */
package com.obsavel.videoeditor.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.obsavel.videoeditor.ads.AdItem;

import java.util.List;

/**
 * Answer of /shuffleClient/getShuffleInfo.htm: for each ad placement the ordered channel list
 * that its driver walks, and three switches sent as numeric strings ("0" on, "1" off).
 */
public class ShuffleAdResponse {
    private List<AdItem> incentiveAdList;
    private List<AdItem> materialIncentiveStoreAdList;
    private List<AdItem> exitAdList;
    private List<AdItem> materialStoreAdList;
    private List<AdItem> materialListStoreAdList;
    private List<AdItem> stickerAdList;
    private List<AdItem> studioAdList;
    private List<AdItem> shareAdList;
    private List<AdItem> appFeaturedSuportAdChannelsList;
    /**
     * The JSON key is mainAdList; the field keeps being filled only while this annotation stays,
     * and its getter is named getmMainAdList after the field.
     */
    @SerializedName("mainAdList")
    private List<AdItem> mMainAdList;
    @SerializedName("videoCompressAdList")
    private List<AdItem> mVideoCompressAdList;
    @SerializedName("exportingAdList")
    private List<AdItem> mExportingAdList;
    /**
     * These are kept as the server's strings; an absent key leaves null, which is neither "0" nor
     * "1".
     */
    private String materialpro_status;
    private String app_featured_status;
    private String app_purchase_status;

    /**
     * Returns null for a null, empty or malformed answer.
     */
    public static ShuffleAdResponse parseShuffleInfo(String json) {
        try {
            // A new Gson is made per call. Gson returns null for null or empty text, and the catch
            // below absorbs the syntax error that malformed text throws.
            return new Gson().fromJson(json, ShuffleAdResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public List<AdItem> getIncentiveAdList() {
        return incentiveAdList;
    }

    public List<AdItem> getMaterialIncentiveStoreAdList() {
        return materialIncentiveStoreAdList;
    }

    public List<AdItem> getExitAdList() {
        return exitAdList;
    }

    public List<AdItem> getMaterialStoreAdList() {
        return materialStoreAdList;
    }

    public List<AdItem> getMaterialListStoreAdList() {
        return materialListStoreAdList;
    }

    public List<AdItem> getStickerAdList() {
        return stickerAdList;
    }

    public List<AdItem> getStudioAdList() {
        return studioAdList;
    }

    public List<AdItem> getShareAdList() {
        return shareAdList;
    }

    public List<AdItem> getAppFeaturedSuportAdChannelsList() {
        return appFeaturedSuportAdChannelsList;
    }

    public List<AdItem> getmMainAdList() {
        return mMainAdList;
    }

    public List<AdItem> getmVideoCompressAdList() {
        return mVideoCompressAdList;
    }

    public List<AdItem> getmExportingAdList() {
        return mExportingAdList;
    }

    public String getMaterialpro_status() {
        return materialpro_status;
    }

    public String getApp_featured_status() {
        return app_featured_status;
    }

    public String getApp_purchase_status() {
        return app_purchase_status;
    }
}
