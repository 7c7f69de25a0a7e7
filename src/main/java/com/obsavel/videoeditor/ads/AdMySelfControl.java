/*
 * Fetches the app's own ad list and keeps it current. Each getRequestData call sends the
 * getAppInfo request. On success the answer is cached through AdCacheUtil; on failure the cached
 * copy is used instead. The parsed apps then replace mySelfAdList on the caller's handler. A
 * package-install receiver, registered once per process, keeps each app's install flag current and
 * tells the open screen about the change. The instance is a lazily created singleton shared by
 * every caller.
 */
package com.obsavel.videoeditor.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.google.gson.Gson;
import com.obsavel.VsCommunity.Api.VSApiInterFace;
import com.obsavel.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videoeditor.AdCacheUtil;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.bean.MySelfAdResponse;
import com.obsavel.videoeditor.bean.MySelfAdsRequestParam;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;
import com.obsavel.videoeditor.util.FileUtil;
import com.obsavel.videoeditor.util.RequestIdUtil;

/**
 * House ads ("more apps"): fetches the app's own ad list from the server into
 * VideoEditorApplication's mySelfAdList, which MySelfAdsActivity shows. A failed request falls
 * back to the last cached answer.
 */
public class AdMySelfControl {
    private static AdMySelfControl sAdMySelfControl;
    /**
     * True while MySelfAdsActivity is open and requesting the list itself.
     */
    public boolean mIsMySelfActivity = false;
    /**
     * Starts empty and changes only through setHoemClickPackageName.
     */
    private String mHoemClickPackageName = "";
    /**
     * Marks a listed app installed when the system installs it, and tells the open "more apps"
     * screen with com.myself.ad.ACTION_INSTALL.
     */
    private BroadcastReceiver mInstallReceiver;

    /**
     * Created on the first call and reused after that, so the receiver and click state are shared
     * process-wide.
     */
    public static AdMySelfControl getInstace() {
        if (sAdMySelfControl == null) {
            sAdMySelfControl = new AdMySelfControl();
        }
        return sAdMySelfControl;
    }

    public void getRequestData(final Context context, final Handler handler) {
        // The receiver is built and registered only on the first request, so repeated calls never
        // register it twice.
        if (mInstallReceiver == null) {
            mInstallReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    // For an install intent the data URI is package:<name>, so the scheme-specific
                    // part is the bare package name.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    for (MySelfAdResponse.HomeAppListBean app : VideoEditorApplication.getInstance().mySelfAdList) {
                        // Every entry with that package is flagged, so duplicates in the list all
                        // become installed.
                        if (app.getPackage_name().equals(packageName)) {
                            app.setInstall_app(1);
                        }
                    }
                    // Sent on every install, even for packages not in the list; the screen checks
                    // the packageName extra itself.
                    ctx.sendBroadcast(new Intent("com.myself.ad.ACTION_INSTALL").putExtra("packageName", packageName));
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // Without the package scheme the filter would not match ACTION_PACKAGE_ADDED intents,
            // which carry a package: URI.
            filter.addDataScheme("package");
            // Registered on the application context so the receiver is not tied to the lifetime of
            // the Context passed in.
            context.getApplicationContext().registerReceiver(mInstallReceiver, filter);
        }
        MySelfAdsRequestParam param = new MySelfAdsRequestParam();
        param.setActionId("/shuffleClient/getAppInfo.htm");
        param.setPkgName(AppInfoUtil.getPackageName(context));
        // The UMENG_CHANNEL manifest value is read with GOOGLEPLAY given as the default.
        param.setUmengChannel(FileUtil.getMetaData(context, "UMENG_CHANNEL", "GOOGLEPLAY"));
        param.setOsType("1");
        param.setAppVerName(AppInfoUtil.getVersionName(VideoEditorApplication.appContext));
        param.setAppVerCode(AppInfoUtil.getVersionCode(VideoEditorApplication.appContext));
        param.setLang(VideoEditorApplication.systemLanguage);
        param.setRequesId(RequestIdUtil.getRequestId());
        VSCommunityRequest request = VSCommunityRequest.getInstance();
        // The callback is registered under the same action id that sendRequest uses on the next
        // step, before the request is sent.
        request.putParam(param, context, new VSApiInterFace() {
            @Override
            public void VideoShowActionApiCallBake(String action, int resultCode, String data) {
                LogUtil.d("AdMySelfControl", "house ads result " + resultCode);
                // A result of 1 stores the fresh answer. Any other result swaps data for the last
                // stored answer, so one code path parses both.
                if (resultCode == 1) {
                    AdCacheUtil.saveMySelfAdData(context, data);
                } else {
                    data = AdCacheUtil.getMySelfAdData(context);
                }
                // With no fresh or cached text the current list is left as it was.
                if (data == null || data.equals("")) {
                    return;
                }
                final MySelfAdResponse response = new Gson().fromJson(data, MySelfAdResponse.class);
                // A response without homeAppList also leaves the existing list unchanged, rather
                // than clearing it.
                if (response == null || response.getHomeAppList() == null) {
                    return;
                }
                // The shared list is replaced on the handler's thread, where the screens read it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling happen in one posted task, so readers on that
                        // thread never see a half-built list.
                        VideoEditorApplication.getInstance().mySelfAdList.clear();
                        for (MySelfAdResponse.HomeAppListBean app : response.getHomeAppList()) {
                            // Install state is taken from the device at load time, not from the
                            // server's value.
                            app.setInstall_app(VideoEditorApplication.isAppInstalled(app.getPackage_name()) ? 1 : 0);
                            VideoEditorApplication.getInstance().mySelfAdList.add(app);
                        }
                    }
                });
            }
        });
        request.sendRequest("/shuffleClient/getAppInfo.htm");
    }

    /**
     * Package name of the last house ad opened, so an install broadcast for it refreshes the list.
     */
    public String getHoemClickPackageName() {
        return mHoemClickPackageName;
    }

    public void setHoemClickPackageName(String packageName) {
        mHoemClickPackageName = packageName;
    }
}
