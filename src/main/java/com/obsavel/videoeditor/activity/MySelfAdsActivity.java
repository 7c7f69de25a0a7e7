/*
 * Lists promoted apps fetched from a server, marking each as installed or not. onCreate builds the
 * toolbar, list and loading dialog, wires the retry link and registers a broadcast receiver. Then
 * loadAdData picks a source: a fresh request, the application-wide list, or a cached JSON copy.
 * The request callback and the cache path both fill homeAppList and send message 0, and the
 * handler then hides the loading and empty views and gives homeAppList to the adapter. The
 * mIsMySelfActivity flag on the AdMySelfControl singleton is raised when loadAdData starts a
 * request and cleared in onDestroy, where the receiver is also unregistered.
 */
package com.obsavel.videoeditor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.a.b_2;
import com.video.convert.vidcompact.videocompressor.R;
import com.obsavel.VsCommunity.Api.VSApiInterFace;
import com.obsavel.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videoeditor.AdCacheUtil;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.adapter.HomeAppAdapter;
import com.obsavel.videoeditor.ads.AdMySelfControl;
import com.obsavel.videoeditor.bean.MySelfAdResponse;
import com.obsavel.videoeditor.bean.MySelfAdsRequestParam;
import com.obsavel.videoeditor.tool.LoadingDialog;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.tool.ToastUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;
import com.obsavel.videoeditor.util.FileUtil;
import com.obsavel.videoeditor.util.NetworkUtil;
import com.obsavel.videoeditor.util.RequestIdUtil;
import com.obsavel.videoeditor.util.superlistviewandgridview.VSContestSuperListview;

import java.util.ArrayList;
import java.util.List;

public class MySelfAdsActivity extends BaseActivity {
    private VSContestSuperListview listView;
    private HomeAppAdapter adapter;
    /**
     * Shared by both fill loops and the handler: it is cleared and refilled before message 0 is
     * sent, and the adapter is handed this same list.
     */
    private List<MySelfAdResponse.HomeAppListBean> homeAppList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private LinearLayout emptyLayout;
    /**
     * Retry link inside emptyLayout; it sends a new request only when a network is available.
     */
    private TextView emptyRetryView;
    
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_self_ads);
        initViews();
        initListeners();
        registerInstallReceiver();
        loadAdData();
    }
    

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getText(R.string.share_info5));
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        emptyLayout = (LinearLayout) findViewById(R.id.la_self_empty);
        emptyRetryView = (TextView) findViewById(R.id.tv_self_empty_retry);
        listView = (VSContestSuperListview) findViewById(R.id.superlistview);
        listView.setRefreshColors(getResources().getColor(R.color.orange),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.green),
                getResources().getColor(R.color.red));
        adapter = new HomeAppAdapter(this);
        listView.setAdapter(adapter);
        loadingDialog = LoadingDialog.create(this);
        // The back key can cancel the loading dialog, but a tap outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initListeners() {

        emptyRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the empty layout stays visible and nothing is loaded; unlike
                // loadAdData, this path does not fall back to the cache.
                if (NetworkUtil.isNetworkAvailable(MySelfAdsActivity.this)) {
                    loadingDialog.show();
                    emptyLayout.setVisibility(View.GONE);
                    requestAdData();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // Home is handled by closing the screen, but the superclass result is still returned for
        // every item.
        return super.onOptionsItemSelected(item);
    }



    private void loadAdData() {
        // An application-wide list that exists but is empty means nothing has been loaded yet, so
        // it requests when online and reads the cache when offline. Otherwise it shows the
        // application-wide list as it is when online, without a request, and uses the cache when
        // offline.
        if (VideoEditorApplication.getInstance().mySelfAdList != null
                && VideoEditorApplication.getInstance().mySelfAdList.size() == 0) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                loadingDialog.show();
                // Raised before the request and reset only in onDestroy.
                AdMySelfControl.getInstace().mIsMySelfActivity = true;
                requestAdData();
            } else {
                loadCachedAdData();
            }
        } else {
            if (NetworkUtil.isNetworkAvailable(this)) {
                if (adapter != null) {
                    adapter.setData(VideoEditorApplication.getInstance().mySelfAdList);
                }
            } else {
                loadCachedAdData();
            }
        }
    }

    private void dismissLoading() {
        // Dismisses only while the dialog is showing and the activity is neither finishing nor
        // destroyed, since dismissing a dialog after its activity's window is gone can throw.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (this == null) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            if (VideoEditorApplication.isActivityDestroyed(this)) {
                return;
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    private void requestAdData() {
        LogUtil.d("video_show_ad_log", "广告页：获取自己广告开始");

        b_2.a(this, "ADS_MY_SELF_ACTIVITY_REQUEST_DATA");
        // The request carries the package name, version name and code, system language and a fresh
        // request id; its action id matches the path passed to sendRequest below.
        MySelfAdsRequestParam param = new MySelfAdsRequestParam();
        param.setActionId("/shuffleClient/getAppInfo.htm");
        param.setPkgName(AppInfoUtil.getPackageName(this));
        param.setUmengChannel(FileUtil.getMetaData(this, "UMENG_CHANNEL", "GOOGLEPLAY"));
        param.setOsType("1");
        param.setAppVerName(AppInfoUtil.getVersionName(VideoEditorApplication.appContext));
        param.setAppVerCode(AppInfoUtil.getVersionCode(VideoEditorApplication.appContext));
        param.setLang(VideoEditorApplication.systemLanguage);
        param.setRequesId(RequestIdUtil.getRequestId());
        VSCommunityRequest request = VSCommunityRequest.getInstance();
        // The callback is registered before sendRequest; a resultId of 1 is success, and any other
        // value takes the failure branch.
        request.putParam(param, this, new VSApiInterFace() {
            @Override
            public void VideoShowActionApiCallBake(String action, int resultId,
                                                   String responseObj) {
                if (resultId == 1) {
                    LogUtil.d("video_show_ad_log",
                            "广告页：获取自己广告加载成功：" + responseObj);
                    b_2.a(MySelfAdsActivity.this,
                            "ADS_MY_SELF_ACTIVITY_REQUEST_DATA_SUCCESS");

                    // The raw JSON is saved before it is parsed, so loadCachedAdData can show this
                    // response later when offline or after a failed request.
                    AdCacheUtil.saveMySelfAdData(MySelfAdsActivity.this, responseObj);
                    if (Tools.isDebuggable(VideoEditorApplication.getInstance())) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("广告页：自己广告加载成功");
                            }
                        });

                    }
                    Gson gson = new Gson();
                    MySelfAdResponse response = gson.fromJson(responseObj, MySelfAdResponse.class);
                    // A null or empty app list leaves homeAppList unchanged and shows the empty
                    // layout.
                    if (response.getHomeAppList() != null && response.getHomeAppList().size() > 0) {

                        LogUtil.d("video_show_ad_log", "广告页：自己广告过滤是否以安装开始 = " + response.getHomeAppList().size());
                        homeAppList.clear();
                        // Every entry is kept in server order, and install_app is only a flag: for
                        // three entries where only the second is installed, the flags come out 0,
                        // 1, 0.
                        for (int i = 0; i < response.getHomeAppList().size(); i++) {
                            if (!VideoEditorApplication.isAppInstalled(response.getHomeAppList().get(i).getPackage_name())) {
                                response.getHomeAppList().get(i).setInstall_app(0);
                            } else {
                                response.getHomeAppList().get(i).setInstall_app(1);
                            }
                            homeAppList.add(response.getHomeAppList().get(i));
                        }
                        LogUtil.d("video_show_ad_log", "广告页：自己广告过滤是否以安装结束 = " + VideoEditorApplication.getInstance().mySelfAdList.size());
                        // The list is shown through the handler rather than here, so the adapter
                        // and views are updated on the main thread.
                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessage(message);

                    } else {
                        dismissLoading();
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    dismissLoading();
                    LogUtil.d("video_show_ad_log",
                            "广告页：获取自己广告加载失败");
                    b_2.a(MySelfAdsActivity.this,
                            "ADS_MY_SELF_ACTIVITY_REQUEST_DATA_FAILD");
                    // On failure, the last saved response is shown instead, if there is one.
                    loadCachedAdData();
                    if (Tools.isDebuggable(VideoEditorApplication.getInstance())) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("广告页：自己广告加载失败,获取缓存数据");
                            }
                        });

                    }

                }
            }
        });

        request.sendRequest("/shuffleClient/getAppInfo.htm");
    }

    private void loadCachedAdData() {
        String cachedData = AdCacheUtil.getMySelfAdData(this);

        // Null and empty both count as having no cache.
        if (cachedData != null && !cachedData.equals("")) {
            Gson gson = new Gson();
            MySelfAdResponse response = gson.fromJson(cachedData, MySelfAdResponse.class);
            // The cache is cleared right after it is read, so a saved response is shown at most
            // once. A second offline load with nothing saved in between ends in the empty layout.
            AdCacheUtil.saveMySelfAdData(this, "");
            if (response.getHomeAppList() != null && response.getHomeAppList().size() > 0) {
                homeAppList.clear();
                for (int i = 0; i < response.getHomeAppList().size(); i++) {
                    if (!VideoEditorApplication.isAppInstalled(response.getHomeAppList().get(i).getPackage_name())) {
                        response.getHomeAppList().get(i).setInstall_app(0);
                    } else {
                        response.getHomeAppList().get(i).setInstall_app(1);
                    }
                    homeAppList.add(response.getHomeAppList().get(i));
                }
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
                if (Tools.isDebuggable(VideoEditorApplication.getInstance())) {
                    ToastUtil.show("广告页：获取缓存数据成功");
                }

            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                if (Tools.isDebuggable(VideoEditorApplication.getInstance())) {
                    ToastUtil.show("广告页：获取缓存数据失败");
                }

            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            if (Tools.isDebuggable(VideoEditorApplication.getInstance())) {
                ToastUtil.show("广告页：获取缓存数据失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there no matter which
     * thread sent the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // ad list is ready to be shown
                case 0:
                    // initViews builds the adapter before loadAdData runs, so this guard only
                    // matters if a message arrives before that.
                    if (adapter != null) {
                        dismissLoading();
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        adapter.setData(homeAppList);
                    }
                    break;
            }
        }
    };

    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A null action makes the string switch throw, and the catch below swallows it; it
                // also swallows the error if the stored click package name is null.
                switch (intent.getAction()) {

                    case "com.myself.ad.ACTION_INSTALL":
                        String packageName = intent.getStringExtra("packageName");
                        // Refreshes only when the installed package is the one last clicked on the
                        // home list, and it reloads from the application-wide list, not from
                        // homeAppList.
                        if (AdMySelfControl.getInstace().getHoemClickPackageName().equals(packageName)) {
                            if (adapter != null)
                                adapter.setData(VideoEditorApplication.getInstance().mySelfAdList);
                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void registerInstallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.myself.ad.ACTION_INSTALL");
        // Registered in onCreate and paired with unregisterReceiver in onDestroy.
        registerReceiver(installReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            unregisterReceiver(installReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdMySelfControl.getInstace().mIsMySelfActivity = false;
    }
}
