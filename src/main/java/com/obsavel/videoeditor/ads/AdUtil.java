/*
 * Builds an ad's display label. When Tools.isDebuggable is true or ad names are not hidden, it
 * returns the network name, "==" and the unit id; otherwise it returns the given ad name or an
 * empty string.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;

import com.obsavel.videoeditor.AdCacheUtil;
import com.obsavel.videoeditor.activity.Tools;

public class AdUtil {
    private static final boolean isShowAdName = false;

    public static String showAdNametitle(Context context,String adName,String adNetworkName,String unitAdId){
        boolean isShowAdName =Tools.isDebuggable(context)||!AdCacheUtil.isAdNameHidden(context);
        String adNameTitle="";
        if (isShowAdName) {
            adNameTitle = adNetworkName + "==";
            // For "facebook", only the part after the last underscore is kept: "123_456" gives
            // "facebook==456". With no underscore, lastIndexOf returns -1, so the whole id stays.
            if(adNetworkName.equals("facebook")){
                adNameTitle+=unitAdId.substring(unitAdId.lastIndexOf("_")+1,unitAdId.length());
            }else{
                adNameTitle+=unitAdId;
            }
        } else {
            if(adName!=null&&!adName.equals("")){
                adNameTitle = adName;
            }else {
                adNameTitle = "";
            }
        }

        return adNameTitle;
    }
}
