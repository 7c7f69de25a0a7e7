/*
 * Sits between a pluggable AdVertisingWallDataListener and the rest of the app, and asks the
 * server which ad channel to use for the app wall. adPreLoad installs the listener and asks it to
 * load. getAdData, onClickAd and adClear then forward to that listener, and onClickAd opens a
 * fixed store listing when the listener reports that it did not handle the click. getAppWallType
 * posts the supported channels and a store flag to /appClient/getAppWallData.htm. It then stores
 * the parsed response and either passes its channel name to initAdData or dispatches event 10. One
 * shared instance holds the listener and the last response.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.obsavel.VsCommunity.Api.VSApiInterFace;
import com.obsavel.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.VsCommunity.Api.VSCommunityUtils;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.bean.AdAppInfo;
import com.obsavel.videoeditor.bean.AppWallRequestParam;
import com.obsavel.videoeditor.bean.AppWallResponse;
import com.obsavel.videoeditor.message.EventDispatcher;
import com.obsavel.videoeditor.tool.LogUtil;

import java.util.List;

public class AppWallTrafficControl {
    protected static final String TAG = "AppWallTrafficControl";
    private static AppWallTrafficControl sAppWallTrafficControl;
    private AdVertisingWallDataListener mAdVertisingWallDataListener;
    /**
     * Starts as an empty AppWallResponse rather than null, so reads before the first successful
     * request still get an object.
     */
    private AppWallResponse mAppWallResponse = new AppWallResponse();
    private VSCommunityRequest mService;
    private Handler myHandler;
    private final int Cooling_time = 60000;
    private boolean coooling = false;
    private boolean isFristOpenApp = true;


    public static AppWallTrafficControl getInstace() {
        if (sAppWallTrafficControl == null) {
            sAppWallTrafficControl = new AppWallTrafficControl();
        }
        return sAppWallTrafficControl;
    }


    public AppWallTrafficControl() {

    }

    /**
     * 请求广告数据
     */
    public void adPreLoad(AdVertisingWallDataListener listener) {
        // Replaces any earlier listener. The later getAdData, onClickAd and adClear calls all go
        // to the most recent one.
        mAdVertisingWallDataListener = listener;
        mAdVertisingWallDataListener.preAdLoad();
    }

    public void adClear() {
        // The null check lets adClear be called before any adPreLoad without effect.
        if (mAdVertisingWallDataListener != null) {
            mAdVertisingWallDataListener.destoryAd();
        }
    }

    public void onClickAd(Context mContext, String home) {
        try {
            // With no network nothing happens, not even the fallback store page. The listener must
            // already be set by adPreLoad: a null one throws on the next call, and the catch block
            // below only logs.
            if (VSCommunityUtils.isConnectNetWork(mContext, false)) {
                /**
                 * 通知广告提供者去点击广告
                 */
                if (!mAdVertisingWallDataListener.onCliclAdItem()) {
                    // onCliclAdItem returning false means the listener did not handle the click,
                    // so the fallback listing opens instead.
                    LogUtil.d(TAG, "广告加载失败，加载默认的广告");
                    defultOnclick(mContext);//加载默认的广告
                }
            }
        } catch (Exception ex) {
            LogUtil.d(TAG, ex.getMessage());
        }
    }

    /**
     * Tries the Play Store app first, naming AssetBrowserActivity directly, and returns once that
     * start succeeds. If Google Play is not installed or the start throws, the method opens the
     * same listing as an https URL.
     */
    private void defultOnclick(Context mContext) {
        try {
            if (VideoEditorApplication.isGooglePlayInstalled()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                intent.setData(Uri.parse("market://details?id=com.obsavel.videoeditorpro&referrer=utm_source%3Dvideoshow%2520main%2520PRO%26utm_medium%3Dbanner%26utm_term%3Dvideoshowapp%2520pro%26utm_content%3Dvideoshowapp%2520for%2520videoshow%2520main%2520PRO%26utm_campaign%3Dvideoshowapp%2520pro"));
                mContext.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.obsavel.videoeditorpro&referrer=utm_source%3Dvideoshow%2520main%2520PRO%26utm_medium%3Dbanner%26utm_term%3Dvideoshowapp%2520pro%26utm_content%3Dvideoshowapp%2520for%2520videoshow%2520main%2520PRO%26utm_campaign%3Dvideoshowapp%2520pro")));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns null when no listener has been installed, so callers must check the result.
     */
    public List<AdAppInfo> getAdData() {
        if (mAdVertisingWallDataListener != null) {
            return mAdVertisingWallDataListener.getAdData();
        }
        return null;
    }

    public void getAppWallType(final Context mContext, final Handler myHandler) {
        LogUtil.d(TAG, "请求应用墙");
        AppWallRequestParam param = new AppWallRequestParam();
        // Sends 1 for a Google Play channel build and 0 otherwise.
        param.setIsGoogleplay(isGoogleplay() ? 1 : 0);
        String actChannels = "";
        // Joins AdConfig.APPWALL_ADS with commas and no trailing comma. For example, {"A","B","C"}
        // gives "A,B,C", and an empty array gives "".
        for (int i = 0; i < AdConfig.APPWALL_ADS.length; i++) {
            actChannels = actChannels + AdConfig.APPWALL_ADS[i];
            if (i != AdConfig.APPWALL_ADS.length - 1) {
                actChannels += ",";
            }
        }
        param.setSuportedChannels(actChannels);
        param.setActionId("/appClient/getAppWallData.htm");//请求广告
        // The parameters and callback are registered through putParam before sendRequest is called
        // with the same action path.
        mService = VSCommunityRequest.getInstance();
        mService.putParam(param, mContext, new VSApiInterFace() {

            @Override
            public void VideoShowActionApiCallBake(String actionId, int respose_code, String responseString) {

                // Code 1 stores the response. Any other code (the server not reached) stores
                // nothing and dispatches event 10, so its listeners still hear back.
                LogUtil.d(TAG, String.format("actionID=%s,code =%d,msg = %s", actionId, respose_code, responseString));
                if (respose_code == 1) {
                    setmAppWallResponse(AppWallResponse.parseAppWallResponse(responseString));
                    // Only Google Play builds pass the channel name on. Other builds dispatch
                    // event 10 at once, just like the failure path.
                    if (isGoogleplay()) {
                        initAdData(mContext, myHandler, getmAppWallResponse().getChannelName());
                    } else {
                        EventDispatcher.getInstance().dispatch(10, null);
                    }
                    LogUtil.info(TAG, "ChannelName" + getmAppWallResponse().getChannelName());
                } else {
                    EventDispatcher.getInstance().dispatch(10, null);
                }
            }
        });
        mService.sendRequest("/appClient/getAppWallData.htm");
    }

    private boolean isGoogleplay() {
        if (VideoEditorApplication.isGooglePlayChannel())
            return true;
        else
            return false;
    }

    public void initAdData(final Context mContext, Handler myHandler, final String channelName) {
        // The check runs later on the handler's thread, and a null or empty channel name is
        // ignored there.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (channelName != null && !channelName.equals("")) {
                    if (channelName.equals("PINGSTART")) {

                    }
                }
            }
        });
    }

    /**
     * Defines what an app-wall ad source must provide. preAdLoad starts loading, getAdData returns
     * the items to show, onCliclAdItem returns false when it cannot handle a click so onClickAd
     * falls back, and adClear calls destoryAd.
     */
    public interface AdVertisingWallDataListener {
        //请求广告
        public void preAdLoad();
        public void destoryAd();
        public List<AdAppInfo> getAdData();
        public boolean onCliclAdItem();
    }

    public AppWallResponse getmAppWallResponse() {
        return mAppWallResponse;
    }

    public void setmAppWallResponse(AppWallResponse mAppWallResponse) {
        this.mAppWallResponse = mAppWallResponse;
    }

    public boolean isFristOpenApp() {
        return isFristOpenApp;
    }

    public void setFristOpenApp(boolean fristOpenApp) {
        isFristOpenApp = fristOpenApp;
    }
}
