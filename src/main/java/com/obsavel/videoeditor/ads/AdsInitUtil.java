/*
 * Decides at start-up whether ads run and which ad setup path to start. initAllAds first marks ads
 * removed if the billing manager reports the "vidcompact.remove.ads" purchase. Then, only for a
 * free version with ads still on, it starts AdMySelfControl for the zh-CN language, or
 * AdTrafficControl plus initFacebookAd for any other language. The version choice made in
 * initFacebookAd is stored in the public static placement_id_version.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.os.Handler;

import com.obsavel.billing.core.BillingManager;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.util.AppInfoUtil;

import java.util.ArrayList;
import java.util.Collection;

public class AdsInitUtil {
    public static final int PLACEMENT_ID_VERSION_LABS = 2;
    public static final int PLACEMENT_ID_VERSION_LITE = 3;
    public static final int PLACEMENT_ID_VERSION_NORMAL = 1;
    public static Boolean is_ads_init = false;
    public static int placement_id_version = PLACEMENT_ID_VERSION_NORMAL;

    public static void initAllAds(Context context, Handler handler) {
        // isAdsRemoved is checked first, so the billing lookup is skipped once ads are already
        // marked removed. This method only ever sets the flag to true.
        if (!VideoEditorApplication.isAdsRemoved && BillingManager.getInstance().getPurchasedSku(context, "vidcompact.remove.ads").equals("vidcompact.remove.ads")) {
            VideoEditorApplication.isAdsRemoved = true;
        }
        if (!VideoEditorApplication.isAdsRemoved && VideoEditorApplication.isFreeVersion()) {
            String language = AppInfoUtil.getLanguage();
            // The match is exact: a value such as "zh-TW" or "zh" takes the other branch.
            if (language.equals("zh-CN")) {
                AdMySelfControl.getInstace().getRequestData(context, handler);
            } else {
                AdTrafficControl.getInstace().getShuffleAdType(context, handler);
                initFacebookAd(context, handler);
            }
            // adChannel is set to 0 only for zh-CN. Other languages leave it as it was.
            if (language.equals("zh-CN")) {
                VideoEditorApplication.adChannel = 0;
            }
        }
    }

    private static void initFacebookAd(Context mContext, Handler handler) {
        // The checks run in order, so the first matching version test wins. If none matches,
        // placement_id_version keeps its previous value, which starts as
        // PLACEMENT_ID_VERSION_NORMAL (1).
        if (VideoEditorApplication.isNormalVersion()) {
            placement_id_version = PLACEMENT_ID_VERSION_NORMAL;
        } else if (VideoEditorApplication.isLabsVersion()) {
            placement_id_version = PLACEMENT_ID_VERSION_LABS;
        } else if (VideoEditorApplication.isLiteVersion()) {
            placement_id_version = PLACEMENT_ID_VERSION_LITE;
        }
        Collection idList = new ArrayList();
        idList.add("6b6c6e9397803be648164ff4a55d672f");
        idList.add("a470f22ffd490ce4fe22103085227bd9");
        idList.add("671b0e10b360d62b730dc3f74e292432");
        idList.add("baa596ffce4ad076370e1c2b41d3cd8a");
        idList.add("bf87f45a24cd7a5d30f7bee0dbcd4edc");
        idList.add("d3cbbff05f0b8356a57f9d2031078e7c");
    }
}
