/*
 * Fetches the ad-source configuration from the shuffle endpoint and hands it out to the ad handles
 * for each placement. getShuffleAdType builds a request that lists, as comma-joined strings, the
 * channels this build supports for each placement, then sends it. Its callback caches the response
 * on success or reads the cached copy on failure, and both paths end in onInitAd. onInitAd parses
 * the JSON into mShuffleAdResponse, which getmShuffleAdResponse exposes, and passes each non-null
 * channel list to its handle before calling initAd. It also sets static status fields on
 * VideoEditorApplication, sends messages 1089 and 1088 to the supplied Handler, and posts one
 * deferred task through it.
 */
package com.obsavel.videoeditor.ads;

import android.content.Context;
import android.os.Handler;

import com.umeng.a.b_2;
import com.obsavel.VsCommunity.Api.VSApiInterFace;
import com.obsavel.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videoeditor.AdCacheUtil;
import com.obsavel.videoeditor.VideoEditorApplication;
import com.obsavel.videoeditor.ads.handle.CompressBannerAdHandle;
import com.obsavel.videoeditor.ads.handle.ExitAdHandle;
import com.obsavel.videoeditor.ads.handle.ExportingAdHandle;
import com.obsavel.videoeditor.ads.handle.HomeInterstitialAdHandle;
import com.obsavel.videoeditor.ads.handle.IncentiveAdHandle;
import com.obsavel.videoeditor.ads.handle.MaterialStoreAdHandle;
import com.obsavel.videoeditor.ads.handle.MaterialStoreIncentiveAdHandle;
import com.obsavel.videoeditor.ads.handle.MaterialStoreListAdHandle;
import com.obsavel.videoeditor.ads.handle.MyStudioAdHandle;
import com.obsavel.videoeditor.ads.handle.ShareAdHandle;
import com.obsavel.videoeditor.ads.handle.StickerAdHandle;
import com.obsavel.videoeditor.bean.ShuffleAdResponse;
import com.obsavel.videoeditor.bean.ShuffleAdsRequestParam;
import com.obsavel.videoeditor.tool.LogUtil;
import com.obsavel.videoeditor.util.AppInfoUtil;
import com.obsavel.videoeditor.util.FileUtil;

import java.util.List;

/**
 * 多广告源请求流量控制。
 *
 * */
public class AdTrafficControl {

    private static AdTrafficControl adTrafficControl;
    private VSCommunityRequest mCommunityRequest;
    /**
     * Starts as an empty response, so getmShuffleAdResponse is non-null before any fetch. onInitAd
     * then replaces it with whatever parseShuffleInfo returns, so if parsing yields null, later
     * calls to the getter return null.
     */
    private ShuffleAdResponse mShuffleAdResponse=new ShuffleAdResponse();
    private Handler myHandler;//处理其他业务需要使用的

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static AdTrafficControl getInstace(){
        if (adTrafficControl == null) {
            adTrafficControl = new AdTrafficControl();
        }
        return adTrafficControl;
    }


    /**
     * 从广告源shuffle接口获取所有广告源数据
     *
     * */
    public void getShuffleAdType(final Context mContext,final Handler handler) {
        // Kept so that onInitAd can post its deferred home-wall setup through it. It is the same
        // handler that the callback passes on to onInitAd.
        myHandler=handler;
        ShuffleAdsRequestParam param = new ShuffleAdsRequestParam();
        // Used twice: it is stored in the param here and passed again to sendRequest at the end.
        String actionId = "/shuffleClient/getShuffleInfo.htm";
        param.setActionId(actionId);

        // Each placement's channels from AdConfig are joined with commas and no trailing comma. An
        // array {"A","B","C"} gives "A,B,C", a single entry gives just that entry, and an empty
        // array leaves the string empty. The same loop is repeated for every placement below.
        String exitappSuportedChannels="";
        for (int i=0;i<AdConfig.EXITAPP_ADS.length;i++) {
            exitappSuportedChannels+=AdConfig.EXITAPP_ADS[i];
            if (i != (AdConfig.EXITAPP_ADS.length - 1)) {
                exitappSuportedChannels += ",";
            }
        }
        param.setExitappSuportedChannels(exitappSuportedChannels);

        String shareSuportedChannels="";
        for (int i=0;i<AdConfig.SHARE_ADS.length;i++) {
            shareSuportedChannels+=AdConfig.SHARE_ADS[i];
            if (i != (AdConfig.SHARE_ADS.length - 1)) {
                shareSuportedChannels += ",";
            }
        }
        param.setShareSuportedChannels(shareSuportedChannels);

        String appFeaturedSuportAdChannels="";
        for (int i=0;i<AdConfig.MAIN_APP_WALL_ADS.length;i++) {
            appFeaturedSuportAdChannels+=AdConfig.MAIN_APP_WALL_ADS[i];
            if (i != (AdConfig.MAIN_APP_WALL_ADS.length - 1)) {
                appFeaturedSuportAdChannels += ",";
            }
        }
        param.setAppFeaturedSuportAdChannels(appFeaturedSuportAdChannels);

        String homeScreenSuportAdChannels="";
        for (int i=0;i<AdConfig.MAIN_ADS.length;i++) {
            homeScreenSuportAdChannels+=AdConfig.MAIN_ADS[i];
            if (i != (AdConfig.MAIN_ADS.length - 1)) {
                homeScreenSuportAdChannels += ",";
            }
        }
        param.setHomeScreenSuportAdChannels(homeScreenSuportAdChannels);

        // The editor-banner field is filled from VIDEO_COMPRESS_ADS.
        String editorBannerSuportAdChannels="";
        for (int i=0;i<AdConfig.VIDEO_COMPRESS_ADS.length;i++) {
            editorBannerSuportAdChannels+=AdConfig.VIDEO_COMPRESS_ADS[i];
            if (i != (AdConfig.VIDEO_COMPRESS_ADS.length - 1)) {
                editorBannerSuportAdChannels += ",";
            }
        }
        param.setEditorBannerSuportAdChannels(editorBannerSuportAdChannels);

        String exportingSuportAdChannels="";
        for (int i=0;i<AdConfig.EXPORTING_ADS.length;i++) {
            exportingSuportAdChannels+=AdConfig.EXPORTING_ADS[i];
            if (i != (AdConfig.EXPORTING_ADS.length - 1)) {
                exportingSuportAdChannels += ",";
            }
        }
        param.setExportingSuportAdChannels(exportingSuportAdChannels);

        String mystudioSupportedChannels="";
        for (int i=0;i<AdConfig.MySTUDIO_ADS.length;i++) {
            mystudioSupportedChannels+=AdConfig.MySTUDIO_ADS[i];
            if(i!=(AdConfig.MySTUDIO_ADS.length-1)){
                mystudioSupportedChannels+=",";
            }
        }
        param.setMystudioSupportedChannels(mystudioSupportedChannels);

        param.setIsNeedZonecode(0);
        param.setIsNotShuffle(0);
        param.setAppVerName(AppInfoUtil.getVersionName(VideoEditorApplication.appContext));
        param.setAppVerCode(AppInfoUtil.getVersionCode(VideoEditorApplication.appContext));

        // FileUtil.getMetaData is given the key UMENG_CHANNEL and "GOOGLEPLAY" as its fallback
        // value. The result is sent as the request's channel.
        String umentChannle = FileUtil.getMetaData(mContext, "UMENG_CHANNEL", "GOOGLEPLAY");
        LogUtil.d("AdTrafficControl", "umentChannle" +umentChannle);
        param.setUmengChannel(umentChannle);
        String packageName= AppInfoUtil.getPackageName(mContext);
        LogUtil.d("AdTrafficControl", "packageName" +packageName);
        param.setPkgName(packageName);

        param.setModule("1");
        mCommunityRequest = VSCommunityRequest.getInstance();
        mCommunityRequest.putParam(param, mContext, new VSApiInterFace() {
            @Override
            public void VideoShowActionApiCallBake(String s, int resultCode,
                                                   String data) {
                // Result code 1 is the success path. The fresh JSON is cached through AdCacheUtil
                // before parsing, so a later failed fetch can fall back to it.
                if (resultCode == 1) {
                    LogUtil.d("AdTrafficControl", String.format("actionID=%s,code =%d,msg = %s", s, resultCode, data));
                    AdCacheUtil.saveShuffleAdData(mContext, data);
                    b_2.a(mContext,"ADS_REQUEST_DATA_SUCCESS");
                    onInitAd(mContext, data,handler);
                } else {
                    LogUtil.d("AdTrafficControl", "-1");
                    b_2.a(mContext,"ADS_REQUEST_DATA_FAILED");
                    // Any other result code uses the last cached JSON instead. Whether onInitAd
                    // then takes its default branch depends on what parseShuffleInfo makes of that
                    // cached value.
                    String localjson = AdCacheUtil.getShuffleAdData(mContext);
                    onInitAd(mContext,localjson,handler);
                }
            }
        });

        mCommunityRequest.sendRequest(actionId);
    }

    /**
     * Starts from NORMAL and checks normal, labs and lite in that order. The first true check
     * wins, and NORMAL is returned if none of them holds.
     */
    public int getPlacementIdVersion(){
        int palcement_id_version=AdsInitUtil.PLACEMENT_ID_VERSION_NORMAL;
        if(VideoEditorApplication.isNormalVersion()){
            palcement_id_version=AdsInitUtil.PLACEMENT_ID_VERSION_NORMAL;
        }else if(VideoEditorApplication.isLabsVersion()) {
            palcement_id_version = AdsInitUtil.PLACEMENT_ID_VERSION_LABS;
        }else if(VideoEditorApplication.isLiteVersion()){
            palcement_id_version=AdsInitUtil.PLACEMENT_ID_VERSION_LITE;
        }
        return palcement_id_version;
    }


    public ShuffleAdResponse getmShuffleAdResponse(){
        return mShuffleAdResponse;
    }
    /**
     * 解析从服务端返回来的shuffle 广告源json，然后进行流量控制
     *
     * */
    private void onInitAd(final Context context,String jsonstr, final Handler handler){
        // Overwrites the previous response on every call, including when parsing yields null.
        mShuffleAdResponse=ShuffleAdResponse.parseShuffleInfo(jsonstr);

        if(mShuffleAdResponse!=null){
            // Each handle is configured only when its list is present. setAdChannel always comes
            // before initAd, so the handle starts with the new channels.
            if(getmShuffleAdResponse().getIncentiveAdList()!=null) {
                IncentiveAdHandle.getInstance().setAdChannel(getmShuffleAdResponse().getIncentiveAdList());
                IncentiveAdHandle.getInstance().initAd();
            }
            if(getmShuffleAdResponse().getMaterialpro_status()!=null) {
                // Integer.parseInt throws NumberFormatException on a status that is not a decimal
                // integer, and the rest of this method is then skipped. The material-store
                // incentive handle is set up only when the status is 0 and its list exists.
                VideoEditorApplication.materialProStatus = Integer.parseInt(getmShuffleAdResponse().getMaterialpro_status());
                if(VideoEditorApplication.materialProStatus==0&&getmShuffleAdResponse().getMaterialIncentiveStoreAdList()!=null){
                    MaterialStoreIncentiveAdHandle.getInstance().setAdChannel(getmShuffleAdResponse().getMaterialIncentiveStoreAdList());
                    MaterialStoreIncentiveAdHandle.getInstance().initAd();
                }
            }
            //默认获取自家广告物料
            LogUtil.d("video_show_ad_log","获取自家广告物料");
            // Own-ad data is requested here before the placement handles below, and again in the
            // default branch, so it is requested whether or not parsing succeeds.
            AdMySelfControl.getInstace().getRequestData(context, handler);
            if(getmShuffleAdResponse().getExitAdList()!=null) {
                ExitAdHandle.getInstance().setAdChannel(getmShuffleAdResponse().getExitAdList());
                ExitAdHandle.getInstance().initAd();
            }
            if(getmShuffleAdResponse().getMaterialStoreAdList()!=null) {
                MaterialStoreAdHandle.getInstance().setAdChannel(getmShuffleAdResponse().getMaterialStoreAdList());
                MaterialStoreAdHandle.getInstance().initAd();
            }
            if(getmShuffleAdResponse().getMaterialListStoreAdList()!=null) {
                MaterialStoreListAdHandle.getInstance().setAdChannel(getmShuffleAdResponse().getMaterialListStoreAdList());
                MaterialStoreListAdHandle.getInstance().initAd();
            }
            if(getmShuffleAdResponse().getStickerAdList()!=null) {
                StickerAdHandle.getInstance().setAdChannel(getmShuffleAdResponse().getStickerAdList());
                StickerAdHandle.getInstance().initAd();
            }
            if(getmShuffleAdResponse().getStudioAdList()!=null) {
                MyStudioAdHandle.getInstance().setAdChannel(getmShuffleAdResponse().getStudioAdList());
                MyStudioAdHandle.getInstance().initAd();
            }
            if(getmShuffleAdResponse().getShareAdList()!=null) {
                ShareAdHandle.getInstance().setAdChannel(getmShuffleAdResponse().getShareAdList());
                ShareAdHandle.getInstance().initAd();
            }
            // Only the first item of the app-featured list decides the type. A name equal to the
            // literal below gives type 2. Any other item, including a null first item, gives type
            // 1 and sends message 1089. A null or empty list leaves appFeaturedAdType unchanged.
            List<AdItem>list=getmShuffleAdResponse().getAppFeaturedSuportAdChannelsList();
            if(list!=null&&list.size()>0){
                AdItem mfristAdItem=list.get(0);
                if(mfristAdItem!=null&&mfristAdItem.getName().equals("MOBPOWER")){
                    VideoEditorApplication.appFeaturedAdType=2;
                }else {
                    VideoEditorApplication.appFeaturedAdType=1;
                    handler.sendEmptyMessage(1089);
                }
            }
            if(getmShuffleAdResponse().getmMainAdList()!=null) {
                // Only the home interstitial handle receives the handler, and it is set before
                // initAd so that it is available during initialisation.
                HomeInterstitialAdHandle.getInstance().setHandler(handler);
                HomeInterstitialAdHandle.getInstance().setAdChannel(getmShuffleAdResponse().getmMainAdList());
                HomeInterstitialAdHandle.getInstance().initAd();
            }
            if(getmShuffleAdResponse().getmVideoCompressAdList()!=null) {
                CompressBannerAdHandle.getInstance().setAdChannel(getmShuffleAdResponse().getmVideoCompressAdList());
                CompressBannerAdHandle.getInstance().initAd();
            }
            if(getmShuffleAdResponse().getmExportingAdList()!=null) {
                ExportingAdHandle.getInstance().setAdChannel(getmShuffleAdResponse().getmExportingAdList());
                ExportingAdHandle.getInstance().initAd();
            }
            if(getmShuffleAdResponse().getApp_featured_status()!=null){
                VideoEditorApplication.appFeaturedStatus=Integer.parseInt(getmShuffleAdResponse().getApp_featured_status());
                // A status of 0 posts the home native-ad setup to myHandler, so it runs later on
                // that handler's looper thread rather than inline.
                if(VideoEditorApplication.appFeaturedStatus==0) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            b_2.a(context,"ADS_HOME_WALL_INIT_FACEBOOK");
                            FaceBookNativeAdPopHome.getInstace().initNativeAd(context);
                        }
                    });
                }
            }
            if(getmShuffleAdResponse().getApp_purchase_status()!=null){
                // A purchase status of 0 sends message 1088. Any other value sends nothing.
                if(Integer.parseInt(getmShuffleAdResponse().getApp_purchase_status())==0){
                    handler.sendEmptyMessage(1088);
                }
            }
        }else {
            // Default branch, taken when parsing yields null. The material-pro and app-featured
            // statuses are forced to 1, and own-ad data is still requested. Only the share handle
            // is initialised, and it gets no setAdChannel call first.
            b_2.a(context,"ADS_GET_DATA_DEDAULT_COMFIG");
            VideoEditorApplication.materialProStatus=1;
            LogUtil.d("video_show_ad_log","默认获取自家广告物料");
            AdMySelfControl.getInstace().getRequestData(context,handler);
            ShareAdHandle.getInstance().initAd();
            VideoEditorApplication.appFeaturedStatus=1;
        }

    }

}
