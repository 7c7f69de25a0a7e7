/*
 * A request holder filled field by field through setters. There are no getters and no defaults, so
 * a field left unset stays null, or 0 for appVerCode.
 */
package com.obsavel.videoeditor.bean;

import com.obsavel.VsCommunity.Api.VSRequestParam;

/**
 * Request of /shuffleClient/getAppInfo.htm, the house-ad ("more apps") list.
 */
public class MySelfAdsRequestParam extends VSRequestParam {
    /**
     * Each field is set on its own, and nothing here checks that any of them was given.
     */
    private String pkgName;
    private String umengChannel;
    private String osType;
    private String appVerName;
    private int appVerCode;
    private String lang;
    private String requesId;

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setUmengChannel(String umengChannel) {
        this.umengChannel = umengChannel;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public void setAppVerCode(int appVerCode) {
        this.appVerCode = appVerCode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRequesId(String requesId) {
        this.requesId = requesId;
    }
}
